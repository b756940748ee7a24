/*
 * Builds BitmapFactory.Options for decoding images at their stored size, with scaling off, every
 * density set to 0, no dithering and shared input. The pixel config comes from
 * Engine.getPixelFormat().
 */
package com.elrinix.features;

import android.graphics.BitmapFactory;
import android.os.Build;

import com.elrinix.Engine;

public final class FeatureWrapper04 extends FeatureWrapper
{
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

		// Every branch below assigns Engine.getPixelFormat(), so the result is the same whatever
		// the color mode or Build.MODEL.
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
}
