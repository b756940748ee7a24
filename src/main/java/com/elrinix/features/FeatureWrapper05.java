/*
 * Provides a static plain-text share helper, bitmap decoding options, a TV check and an
 * orientation flag. The bitmap options match the other wrappers and always take their pixel config
 * from Engine.getPixelFormat().
 */
package com.elrinix.features;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.elrinix.Engine;

public final class FeatureWrapper05 extends FeatureWrapper
{
	/**
	 * Returns false without doing anything when Engine.HasFacebookApp() is false. Otherwise it
	 * sends a plain-text ACTION_SEND limited to that one package and returns true once
	 * startActivity returns; FeatureWrapper11 reuses it.
	 */
	public static final boolean _startFacebookShare(final String pMessageHeader)
	{
		boolean bIsSent = false;

		if (Engine.HasFacebookApp())
		{
			final Intent vShareIntent = new Intent(Intent.ACTION_SEND);

			vShareIntent.setType("text/plain");
			vShareIntent.setPackage("com.facebook.katana");
			vShareIntent.putExtra(Intent.EXTRA_TEXT, pMessageHeader);
			Engine.getContext().startActivity(vShareIntent);
			bIsSent = true;
		}

		return bIsSent;
	}

	@Override
	public BitmapFactory.Options getBitmapOptions()
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = false;
		opt.inDither = false;
		opt.inScaled = false;
		opt.inInputShareable = true;

		opt.inScreenDensity = 0;
		opt.inTargetDensity = 0;
		opt.inDensity = 0;

		// Each color-mode and model branch ends with the same pixel format.
		int cm = Engine.getColorMode();

		if (cm == 1)
		{
			opt.inPreferredConfig = Engine.getPixelFormat();
		}
		else if (cm == 0)
		{
			opt.inPreferredConfig = Engine.getPixelFormat();
		}
		else
		{
			if ("GT-I9000".equals(Build.MODEL) == true || "SGH-T959".equals(Build.MODEL) == true || "SCH-I500".equals(Build.MODEL) == true || "SAMSUNG-SGH-I897".equals(Build.MODEL) == true)
			{
				opt.inPreferredConfig = Engine.getPixelFormat();
			}
			else if ("Droid".equals(Build.MODEL) == true || "Milestone".equals(Build.MODEL) == true || "Archos5".equals(Build.MODEL) == true)
			{
				opt.inPreferredConfig = Engine.getPixelFormat();
			}
			else
			{
				opt.inPreferredConfig = Engine.getPixelFormat();
			}
		}

		return opt;
	}

	@Override
	public boolean isGoogleTV()
	{
		// True when the package manager reports the named TV system feature.
		return Engine.getApplication().getPackageManager().hasSystemFeature("com.google.android.tv");
	}

	@Override
	public boolean isOrientationInverted()
	{
		// True from SDK level 11 upward, read through Engine.getAndroidSDKVersion().
		return (Engine.getAndroidSDKVersion() >= 11);
	}
}
