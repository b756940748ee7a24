/* Stand-in for the Amazon Mobile Ads SDK: AdSize, the size of a banner in dp. */
package com.amazon.device.ads;

public final class AdSize {
	public static final AdSize SIZE_300x250 = new AdSize(300, 250);
	public static final AdSize SIZE_320x50 = new AdSize(320, 50);
	public static final AdSize SIZE_728x90 = new AdSize(728, 90);
	// The SDK picks the size for the screen; the stand-in picks the phone banner.
	public static final AdSize SIZE_AUTO = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
