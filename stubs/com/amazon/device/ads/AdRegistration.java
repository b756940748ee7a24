/*
 * Stand-in for the Amazon Mobile Ads SDK: AdRegistration, the app's settings for its ads (kept
 * nowhere: no server here).
 */
package com.amazon.device.ads;

public final class AdRegistration {
	private AdRegistration() { }

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void setAppKey(String appKey) {
	}
}
