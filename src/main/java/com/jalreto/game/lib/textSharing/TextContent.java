package com.jalreto.game.lib.textSharing;

import android.graphics.Rect;

import com.elrinix.Text;

/**
 * A text made by a FactoryText out of its character pieces, laid out as the style lays out the
 * whole string. Like a Text, drawXY puts the top-left of the glyphs a tenth of the font size
 * inside (x, y), and the width and height are those of the glyphs.
 */
public class TextContent {
	FactoryText factory;
	String text;
	Text[] pieces;
	int[] dx;
	int[] dy;
	float width;
	float height;

	TextContent(FactoryText factory, String text) {
		this.factory = factory;
		this.text = text;
		int n = text.length();
		pieces = new Text[n];
		dx = new int[n];
		dy = new int[n];
		Rect[] b = new Rect[n];
		int ascent = 0, descent = 0;
		for (int i = 0; i < n; i++) {
			pieces[i] = factory.piece(text.charAt(i));
			b[i] = factory.bounds.get(text.charAt(i));
			ascent = Math.max(ascent, -b[i].top);
			descent = Math.max(descent, b[i].bottom);
		}
		// A piece drawn at (x, y) has its baseline origin at (x + pad, y + pad - top). Each piece
		// goes where its glyph ends in the whole string (the right of the bounds up to it), and
		// onto the baseline of the highest one.
		Rect r = new Rect();
		int left = 0;
		for (int i = 0; i < n; i++) {
			factory.style.getTextBounds(text, 0, i + 1, r);
			if (i == 0) {
				left = r.left;
			}
			dx[i] = r.right - b[i].right - left;
			dy[i] = ascent + b[i].top;
		}
		width = n > 0 ? r.right - left : 0;
		height = n > 0 ? ascent + descent : 0;
	}

	public void drawXY(int x, int y) {
		for (int i = 0; i < pieces.length; i++) {
			pieces[i].drawXY(x + dx[i], y + dy[i]);
		}
	}

	public void draw() {
		drawXY(0, 0);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public String getText() {
		return text;
	}

	/**
	 * Drops this text from its factory. The pieces stay there, shared, until the factory is freed.
	 */
	public void deAllocate() {
		factory.contents.remove(text);
	}
}
