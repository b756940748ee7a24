package com.elrinix.utils;

public final class TextUtils {

	/**
	 * True for null and for "".
	 */
	public final static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
