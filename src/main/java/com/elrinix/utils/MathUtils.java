package com.elrinix.utils;

public final class MathUtils {

	/**
	 * True when n is a power of two (1, 2, 4, ...).
	 */
	public final static boolean isPowerOfTwo(int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	/**
	 * A random integer in 0..n, both included.
	 */
	public final static int randomi(int n) {
		return (int) (Math.random() * (n + 1));
	}

	/**
	 * From a (t = 0) to b (t = 1) at constant speed.
	 */
	public final static float lerpLinear(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/**
	 * From a to b, starting slow and speeding up (quadratic).
	 */
	public final static float lerpAccelerate(float a, float b, float t) {
		return a + (b - a) * t * t;
	}

	/**
	 * From a to b, starting fast and slowing down (quadratic).
	 */
	public final static float lerpDecelerate(float a, float b, float t) {
		final float u = 1 - t;
		return a + (b - a) * (1 - u * u);
	}

	/**
	 * From a to b, going past b and coming back to it at the end.
	 */
	public final static float lerpOvershoot(float a, float b, float t) {
		final float tension = 2.0f;
		final float u = t - 1;
		return a + (b - a) * (u * u * ((tension + 1) * u + tension) + 1);
	}
}
