/*
 * Draws a translucent strip across the bottom of the virtual screen at ad height: 90 dp on tablets
 * and 50 dp otherwise, converted once to buffer units when the class loads.
 */
package com.elrinix;

public final class AdMask {
	private static int height;
	private static int color;
	private static float bufferHeight;

	static {
		color = 0xDD000000;
		height = Engine.isTablet() ? 90 : 50;
		bufferHeight = Engine.Screen2BufferY(Engine.dpi(height));
	}

	public static int getHeight() {
		return height;
	}

	public static float getBufferHeight() {
		return bufferHeight;
	}

	public static int getColor() {
		return color;
	}

	/**
	 * The Amazon layout reads this colour as its background.
	 */
	public static void setColor(int value) {
		color = value;
	}

	public static void onRender() {
		Engine.getRenderer().drawRect(0, Engine.getVirtualHeight() - (int) bufferHeight, Engine.getVirtualWidth(), (int) bufferHeight, color);
	}

}
