package com.elrinix.styles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.elrinix.Engine;
import com.elrinix.Text;
import com.elrinix.TextStyle;

/**
 * Stroked text rendering method.
 * Draws stroked text around the edges of the glyphs.
 */
public class TextStyleStroked implements TextStyle {
	/* The Paint used to draw the fill of the glyphs */
	protected Paint paint;
	/* The Paint used to draw the stroke of the glyphs */
	protected Paint stroke;
	/* The current text color */
	protected int color;
	/* The current font Typeface */
	protected Typeface typeface;
	/* The current font size */
	protected float size;
	/* The Text object used */
	protected Text text;

	public TextStyleStroked() {
		/* Create paint */
		paint = new Paint();
		// Fill and stroke use separate Paints. Typeface, size and anti-aliasing must be set on
		// both, while the text color goes to the fill Paint only.
		stroke = new Paint();
		paint.setStyle(Paint.Style.FILL); // Fill the glyphs
		stroke.setStyle(Paint.Style.STROKE); // Stroke the glyphs

		/* Init text styling */
		setTypeface(Engine.getParameters().getDefaultTypeface());
		setSize(Engine.getParameters().getDefaultTextSize());
		setColor(Engine.getParameters().getDefaultTextColor());
		/* Init stroke styling */
		setStrokeColor(0xFFFFFFFF);
		// The stroke is centred on the glyph outline, so a width of 2 reaches about 1 pixel
		// outside and 1 pixel inside.
		setStrokeWidth(2.0f);
		setAntiAlias(true);
	}

	@Override
	public void setTextObject(Text t) {
		text = t;
		if (text != null && text.getStyle() != this) {
			text.setStyle(this);
			text.invalidate();
		}
	}

	@Override
	public Text getTextObject() {
		return text;
	}

	/**
	 * Set a new anti aliasing state.
	 * @param v True when enabled, false otherwise
	 */
	public void setAntiAlias(boolean v) {
		// Only the fill Paint's state is tested. The two Paints stay in step because this is the
		// only place anti-aliasing changes.
		if (paint.isAntiAlias() != v) {
			paint.setAntiAlias(v);
			stroke.setAntiAlias(v);
			if (text != null) {
				text.invalidate();
			}
		}
	}

	/**
	 * Get the anti aliasing state.
	 * @return True when enabled, false otherwise
	 */
	public boolean getAntiAlias() {
		return paint.isAntiAlias();
	}

	@Override
	public void setTypeface(Typeface v) {
		if (typeface != v) {
			typeface = v;
			paint.setTypeface(typeface);
			stroke.setTypeface(typeface);
			if(text != null) text.invalidate();
		}
	}

	@Override
	public Typeface getTypeface() {
		return typeface;
	}

	@Override
	public void setSize(float v) {
		if (size != v) {
			size = v;
			paint.setTextSize(size);
			stroke.setTextSize(size);
			if (text != null) text.invalidate();
		}
	}

	@Override
	public float getSize() {
		return size;
	}

	@Override
	public void setColor(int v) {
		if (color != v) {
			// The color field starts at 0, so a first color of 0 is not applied to the fill Paint.
			color = v;
			paint.setColor(color);
			if (text != null) text.invalidate();
		}
	}

	@Override
	public int getColor() {
		return color;
	}
	
	/**
	 * Set the color to stroke the glyphs with.
	 * @param v Color to use
	 */
	public void setStrokeColor(int v) {
		// The comparison is against the stroke Paint itself; no separate field is kept for the
		// stroke color.
		if(stroke.getColor() != v) {
			stroke.setColor(v);
			if(text != null) text.invalidate();
		}
	}
	
	/**
	 * Returns the color used to stroke the glyphs.
	 * @return Color used to stroke the glyphs
	 */
	public int getStrokeColor() {
		return stroke.getColor();
	}
	
	/**
	 * Set the stroking width.
	 * @param v New stroke width to use
	 */
	public void setStrokeWidth(float v) {
		if(stroke.getStrokeWidth() != v) {
			stroke.setStrokeWidth(v);
			if(text != null) text.invalidate();
		}
	}
	
	/**
	 * Returns the stroking width used.
	 * @return Stroke wdith of the glyphs
	 */
	public float getStrokeWidth() {
		return stroke.getStrokeWidth();
	}
	
	@Override
	public void getTextBounds(String s, int a, int b, Rect r) {
		// Bounds come from the fill Paint, so they exclude the outline. The stroke can extend
		// about half its width beyond them.
		paint.getTextBounds(s, a, b, r);
	}

	@Override
	public void render(Canvas c, float x, float y, String t) {
		// The fill must come first. Drawing the stroke first would let the fill cover the inner
		// half of the outline.
		c.drawText(t, x, y, paint);	// Draw the text initially
		c.drawText(t, x, y, stroke); // Finally, stroke it out
	}

}
