package com.elrinix;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * How a Text is drawn. A style is bound to one Text (Text.setStyle calls setTextObject).
 */
public interface TextStyle {
	void setTextObject(Text t);
	Text getTextObject();

	void setTypeface(Typeface t);
	Typeface getTypeface();

	void setSize(float s);
	float getSize();

	void setColor(int c);
	int getColor();

	/**
	 * Draws the text with its baseline at y.
	 */
	void render(Canvas c, float x, float y, String text);

	void getTextBounds(String s, int start, int end, Rect bounds);
}
