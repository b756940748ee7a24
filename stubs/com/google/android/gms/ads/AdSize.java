/*
 * Stand-in for Google Mobile Ads (play-services-ads): AdSize, the size of a banner in dp.
 * SMART_BANNER spans the screen width, and its height follows the screen height.
 */
package com.google.android.gms.ads;

public final class AdSize {
	static final int FULL_WIDTH = -1;
	static final int AUTO_HEIGHT = -2;

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
