/*
 * Sends error logs to Android Log.e, using either a tag string or an object's toString() as the
 * tag. It also holds three constant flags, all set to false.
 */
package com.jalreto.game.flyingsquirrel.utils;

import android.util.Log;

/**
 * This class is for debug utils.
 * 
 */
public final class Logg {

	public static final boolean beta = false;
	public static final boolean debug = false;
	public static final boolean log = false;
	
	public static final void e(String cls, String msg) {
		Log.e(cls, msg);
	}

	public static final void e(Object obj, String msg) {
		Log.e(obj.toString(), msg);
	}

}
