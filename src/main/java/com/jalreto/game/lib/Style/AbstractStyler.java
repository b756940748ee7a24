/*
 * Base for text stylers that stores typeface, size, color and the Text being styled. Each setter
 * stores its value and calls invalidate on the bound Text when there is one, so the Text picks up
 * the change. setTextObject invalidates without a null check, so it needs a non-null Text.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Typeface;

import com.elrinix.Text;
import com.elrinix.TextStyle;

public abstract class AbstractStyler implements TextStyle {
	
	protected Text t;
	protected Typeface typeface;
	protected float size;
	protected int color;

	@Override
	public void setTextObject(Text value) {
		t = value;
		t.invalidate();
	}

	@Override
	public Text getTextObject() {
		return t;
	}

	@Override
	public void setTypeface(Typeface value) {
		typeface = value;
		if (t != null) {
			t.invalidate();
		}
	}

	@Override
	public Typeface getTypeface() {
		return typeface;
	}

	@Override
	public void setSize(float value) {
		size = value;
		if (t != null) {
			t.invalidate();
		}
	}

	@Override
	public float getSize() {
		return size;
	}

	@Override
	public void setColor(int value) {
		color = value;
		if (t != null) {
			t.invalidate();
		}
	}

	@Override
	public int getColor() {
		return color;
	}
	
}
