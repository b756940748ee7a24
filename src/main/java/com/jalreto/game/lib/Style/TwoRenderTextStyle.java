/*
 * Combines two text styles that are drawn at the same point, t1 first and t2 over it. Typeface and
 * size go to both parts, but color goes only to t2. Every getter reports t2's value except size,
 * which returns the larger of the two.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.elrinix.Text;
import com.elrinix.TextStyle;

public class TwoRenderTextStyle<T1 extends TextStyle, T2 extends TextStyle> implements TextStyle  { 
	public T1 t1;
	public T2 t2;

	private Rect r;
	
	public TwoRenderTextStyle(final T1 t1, final T2 t2){
		this.t1 = t1;
		this.t2 = t2;
		r = new Rect();
	}

	@Override
	public void getTextBounds(String text, int start, int end, Rect bounds) {
		// Bounds are the union of both rectangles, for example tops of -30 and -28 give -30. The
		// field r is reused as scratch space for t2's bounds.
		t1.getTextBounds(text, start, end, bounds);
		t2.getTextBounds(text, start, end, r);
		bounds.left = Math.min(bounds.left, r.left);
		bounds.top = Math.min(bounds.top, r.top);
		bounds.right = Math.max(bounds.right, r.right);
		bounds.bottom = Math.max(bounds.bottom, r.bottom);
	}

	@Override
	public void render(Canvas canvas, float x, float y, String text) {
		t1.render(canvas, x, y, text);
		t2.render(canvas, x, y, text);
	}

	@Override
	public void setTextObject(Text value) {
		
		// Binds each part and then registers itself on the Text. Each step is skipped when it is
		// already in place.
		if (t2.getTextObject() != value  )
			t2.setTextObject( value );
		if (t1.getTextObject() != value  )
			t1.setTextObject( value );
		if(value.getStyle() != this )
			value.setStyle(this);
	}

	@Override
	public Text getTextObject() {
		return t2.getTextObject();
	}

	@Override
	public void setTypeface(Typeface value) {
		t1.setTypeface(value);
		t2.setTypeface(value);
	}

	@Override
	public Typeface getTypeface() {
		return t2.getTypeface();
	}

	@Override
	public void setSize(float value) {
		t1.setSize(value);
		t2.setSize(value);
	}

	@Override
	public float getSize() {
		return Math.max(t1.getSize(), t2.getSize());
	}

	@Override
	public void setColor(int value) {
		t2.setColor(value);
		
	}

	@Override
	public int getColor() {
		return t2.getColor();
	}
}
