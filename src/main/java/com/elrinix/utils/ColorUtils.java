package com.elrinix.utils;

/**
 * 
 * <p>
 * 颜色工具类
 * </p>
 * 
 */
public final class ColorUtils {

	/**
	 * 
	 * rgb(通过RGB获取色值,会初始化透明度为0xff)
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @return
	 */
	public final static int rgb(int r, int g, int b) {
		// Red sits in the lowest byte, then green, then blue, with alpha on top: rgb(255,0,0) is
		// 0xff0000ff.
		return ((0xff << 24) | ((0xff & r) << 0) | ((0xff & g) << 8) | ((0xff & b) << 16));
	}

	/**
	 * 
	 * rgba(通过RGBA获取色值)
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 * @return
	 */
	public final static int rgba(int r, int g, int b, int a) {
		return ((0xff & r) | ((0xff & g) << 8) | ((0xff & b) << 16) | ((0xff & a) << 24));
	}

	/**
	 * 
	 * getRandom(随机一个颜色)
	 * 
	 * @return
	 */
	public final static int getRandom() {
		return rgb(MathUtils.randomi(255), MathUtils.randomi(255),
				MathUtils.randomi(255));
	}

	/**
	 * 
	 * decompose(色值解析为分别的R、G、B、A)
	 * 
	 * @param output
	 * @param color
	 */
	public final static void decompose(final RGBA output, final int color) {
		// Reads the same byte layout as rgba and maps each channel to 0..1.
		output.r = ((0xff & (color)) / 255f);
		output.g = ((0xff & (color >> 8)) / 255f);
		output.b = ((0xff & (color >> 16)) / 255f);
		output.a = ((0xff & (color >> 24)) / 255f);
	}

	/**
	 * 
	 * compose(RGBA合成色值)
	 * 
	 * @param rgb
	 * @return
	 */
	public final static int compose(final RGBA rgb) {
		// Each channel is multiplied by 255 and truncated, and the mask keeps only its low 8 bits.
		final int r = (int) (rgb.r * 255), g = (int) (rgb.g * 255), b = (int) (rgb.b * 255), a = (int) (rgb.a * 255);
		return ((0xff & r) | ((0xff & g) << 8) | ((0xff & b) << 16) | ((0xff & a) << 24));
	}

	public static class RGBA {
		public float r, g, b, a;
	}

}
