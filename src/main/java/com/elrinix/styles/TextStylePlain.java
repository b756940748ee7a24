package com.elrinix.styles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.elrinix.Engine;
import com.elrinix.Text;
import com.elrinix.TextStyle;

/**
 * Plain Text Style
 * Basic text rendering method (anti-aliased)
 */
public class TextStylePlain implements TextStyle {
	protected Paint paint;
	protected int color;
	protected Typeface typeface;
	protected float size;
	protected Text text;
	
	/**
	 * The setters act only when a value changes. A default equal to the field's starting value
	 * (color 0, size 0, null typeface) is never pushed to the Paint, which then keeps its own
	 * default.
	 */
	public TextStylePlain() {
		/* Create paint */
		paint = new Paint();
		
		/* Init text styling */
		setTypeface(Engine.getParameters().getDefaultTypeface());
		setSize(Engine.getParameters().getDefaultTextSize());
		setColor(Engine.getParameters().getDefaultTextColor());
		setPaintStyle(Paint.Style.FILL_AND_STROKE);
		setAntiAlias(true);
	}
	
	@Override
	public void setTextObject(Text t) {
		text = t;
		// The check keeps an already linked Text from being restyled and invalidated again.
		if(text != null && text.getStyle() != this) {
			text.setStyle(this);
			text.invalidate();
		}
	}
	
	@Override
	public Text getTextObject() {
		return text;
	}
	
	/**
	 * Set the new Paint Style
	 * @param ps New Paint Style
	 */
	public void setPaintStyle(Paint.Style ps) {
		// Every setter invalidates the Text only on a real change, so setting an unchanged value
		// triggers no redraw.
		if(paint.getStyle() != ps) {
			paint.setStyle(ps);
			if(text != null) text.invalidate();
		}
	}
	
	/**
	 * Get the current Paint Style
	 * @return Paint Style
	 */
	public Paint.Style getPaintStyle() {
		return paint.getStyle();
	}
	
	/**
	 * Set a new anti aliasing state
	 * @param v True when enabled, false otherwise
	 */
	public void setAntiAlias(boolean v) {
		if(paint.isAntiAlias() != v) {
			paint.setAntiAlias(v);
			if(text != null) text.invalidate();
		}
	}
	
	/**
	 * Get the anti aliasing state
	 * @return True when enabled, false otherwise
	 */
	public boolean getAntiAlias() {
		return paint.isAntiAlias();
	}
	
	@Override
	public void setTypeface(Typeface v) {
		if(typeface != v) {
			typeface = v;
			paint.setTypeface(typeface);
			if(text != null) text.invalidate();
		}
	}
	
	@Override
	public Typeface getTypeface() {
		return typeface;
	}
	
	@Override
	public void setSize(float v) {
		if(size != v) {
			size = v;
			paint.setTextSize(size);
			if(text != null) text.invalidate();
		}
	}
	
	@Override
	public float getSize() {
		return size;
	}
	
	@Override
	public void setColor(int v) {
		if(color != v) {
			color = v;
			paint.setColor(color);
			if(text != null) text.invalidate();
		}
	}
	
	@Override
	public int getColor() {
		return color;
	}
	
	@Override
	public void render(Canvas c, float x, float y, String t) {
		// y is the text baseline, not the top of the glyphs.
		c.drawText(t, x, y, paint);
	}
	
	@Override
	public void getTextBounds(String s, int a, int b, Rect r) {
		// a is the start index and b the end index, with b exclusive.
		paint.getTextBounds(s, a, b, r);
	}
	
}
