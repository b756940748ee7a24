/*
 * Reports whether the Android API level, parsed from Build.VERSION.SDK, is at least 4, and caches
 * the answer after the first successful parse.
 */
package com.jalreto.game.flyingsquirrel;

import android.os.Build;

public class SDKChecker {
	private static boolean mIsSDK4Mini = false;
	private static boolean mIsSDK4MiniTested = false;

	public static boolean isSDKAPI4Mini() {
		if (mIsSDK4MiniTested) {
			return mIsSDK4Mini;
		} else {
			try {
				int SDKNum = Integer.parseInt(Build.VERSION.SDK);
				// The tested flag is set only after a successful parse, so a NumberFormatException
				// leaves it unset: that call returns false and the next call parses again.
				mIsSDK4MiniTested = true;
				if (SDKNum >= 4) {
					mIsSDK4Mini = true;
				} else {
					mIsSDK4Mini = false;
				}
			} catch (NumberFormatException nfe) {
				// ignore, already false
			}
			return mIsSDK4Mini;
		}
	}

}
