package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.elrinix.Text;
import com.elrinix.TextStyle;

/**
 * Draws its inner style shifted by (dx, dy), e.g. as a drop shadow. Every setting goes to the
 * inner style.
 */
public class DecStyle<T extends TextStyle> implements TextStyle {
	T t;
	float dx;
	float dy;

	public DecStyle(float dx, float dy, T t) {
		this.dx = dx;
		this.dy = dy;
		this.t = t;
	}

	@Override
	public void getTextBounds(String text, int start, int end, Rect bounds) {
		// The inner bounds moved by the offset, rounded outward.
		t.getTextBounds(text, start, end, bounds);
		bounds.left += (int) Math.floor(dx);
		bounds.right += (int) Math.ceil(dx);
		bounds.top += (int) Math.floor(dy);
		bounds.bottom += (int) Math.ceil(dy);
	}

	@Override
	public void render(Canvas canvas, float x, float y, String text) {
		t.render(canvas, x + dx, y + dy, text);
	}

	@Override
	public void setTextObject(Text value) {
		t.setTextObject(value);
	}

	@Override
	public Text getTextObject() {
		return t.getTextObject();
	}

	@Override
	public void setTypeface(Typeface value) {
		t.setTypeface(value);
	}

	@Override
	public Typeface getTypeface() {
		return t.getTypeface();
	}

	@Override
	public void setSize(float value) {
		t.setSize(value);
	}

	@Override
	public float getSize() {
		return t.getSize();
	}

	@Override
	public void setColor(int value) {
		t.setColor(value);
	}

	@Override
	public int getColor() {
		return t.getColor();
	}
}
