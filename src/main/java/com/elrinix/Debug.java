/*
 * Writes debug-level messages to logcat under the tag "Debug".
 */
package com.elrinix;

import android.util.Log;

public final class Debug {
	private Debug() { }

	public static void d(String msg) {
		Log.d("Debug", msg);
	}
}
