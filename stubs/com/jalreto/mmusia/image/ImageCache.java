/*
 * Stand-in for the MMUSIA cross-promotion library: ImageCache, the icons it downloads. The app of
 * the day is this game, so its icon is the game's own launcher icon.
 */
package com.jalreto.mmusia.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageCache {
	private ImageCache() { }

	public static Bitmap requestAppOfTheDayBitmap(Activity activity) {
		return BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
	}
}
