package com.elrinix.utils;

import android.graphics.Bitmap;

public final class BitmapUtils {

	/**
	 * All the bitmap's pixels as ARGB ints, row after row.
	 */
	public final static int[] extractPixels(Bitmap bitmap) {
		final int w = bitmap.getWidth(), h = bitmap.getHeight();
		final int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}
}
