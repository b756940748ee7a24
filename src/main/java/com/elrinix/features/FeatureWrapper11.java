/*
 * Reuses FeatureWrapper05's share helper and repeats its bitmap options, TV check and orientation
 * rule. It adds a way to force a view onto software rendering.
 */
package com.elrinix.features;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;

import com.elrinix.Engine;

public final class FeatureWrapper11 extends FeatureWrapper
{
	@Override
	public boolean startFacebookShare(final String pMessageHeader)
	{
		// Delegates to the static helper so both wrappers share one implementation, returning
		// false when the app check fails.
		return FeatureWrapper05._startFacebookShare(pMessageHeader);
	}

	@Override
	public BitmapFactory.Options getBitmapOptions()
	{
		// These options are the same as in FeatureWrapper05: decoding at stored size with zero
		// densities, and the pixel config from Engine.getPixelFormat() on every branch.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = false;
		opt.inDither = false;
		opt.inScaled = false;
		opt.inInputShareable = true;

		opt.inScreenDensity = 0;
		opt.inTargetDensity = 0;
		opt.inDensity = 0;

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
		// Asks the package manager for the named TV system feature.
		return Engine.getApplication().getPackageManager().hasSystemFeature("com.google.android.tv");
	}

	@Override
	public boolean isOrientationInverted()
	{
		// On SDK 11 and later this always returns true.
		return (Engine.getAndroidSDKVersion() >= 11);
	}

	@Override
	public void setLayerTypeSofware(final View pView)
	{
		// A null view is ignored. LAYER_TYPE_SOFTWARE with a null paint makes the view render in
		// software, and setLayerType exists only from API level 11.
		if (pView != null)
		{
			pView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
