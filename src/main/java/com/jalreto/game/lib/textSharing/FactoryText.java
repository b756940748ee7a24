package com.jalreto.game.lib.textSharing;

import android.graphics.Rect;

import com.elrinix.Text;
import com.elrinix.TextStyle;

import java.util.HashMap;

/**
 * Makes texts out of shared pieces: one Text per character, created on its first use and kept.
 * A composed text is kept as well, so asking again for the same string (the HUD does it every
 * frame) is a lookup.
 */
public class FactoryText {
	TextStyle style;
	HashMap<Character, Text> pieces = new HashMap<Character, Text>();
	// Glyph bounds of each piece, relative to its baseline origin.
	HashMap<Character, Rect> bounds = new HashMap<Character, Rect>();
	HashMap<String, TextContent> contents = new HashMap<String, TextContent>();

	public FactoryText(TextStyle style) {
		this.style = style;
	}

	/**
	 * The parts make one string, drawn as one text.
	 */
	public TextContent make(String... parts) {
		String s;
		if (parts.length == 1) {
			s = parts[0];
		} else {
			StringBuilder b = new StringBuilder();
			for (String part : parts) {
				b.append(part);
			}
			s = b.toString();
		}
		TextContent c = contents.get(s);
		if (c == null) {
			c = new TextContent(this, s);
			contents.put(s, c);
		}
		return c;
	}

	Text piece(char ch) {
		Text t = pieces.get(ch);
		if (t == null) {
			String s = String.valueOf(ch);
			t = Text.create(s);
			t.setStyle(style);
			// Splits and measures it now, so it draws from its measured line like every piece.
			t.getWidth();
			Rect r = new Rect();
			style.getTextBounds(s, 0, 1, r);
			pieces.put(ch, t);
			bounds.put(ch, r);
		}
		return t;
	}

	/**
	 * Has every piece rendered again, e.g. after their layers were lost.
	 */
	public void invalide() {
		for (Text t : pieces.values()) {
			t.invalidate();
		}
	}

	public void free() {
		for (Text t : pieces.values()) {
			t.free();
		}
		pieces.clear();
		bounds.clear();
		contents.clear();
	}
}
