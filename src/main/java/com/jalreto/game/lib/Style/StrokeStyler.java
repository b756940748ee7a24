package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws only the outline of the text, strokeWidth wide, in the style's colour. Size, colour and
 * typeface live in the base class and may change, so they are re-applied to the paint on every
 * call.
 */
public class StrokeStyler extends AbstractStyler {

	Paint paint = new Paint();

	public StrokeStyler(float strokeWidth) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
	}

	@Override
	public void getTextBounds(String text, int start, int end, Rect bounds) {
		paint.setTextSize(size);
		paint.setTypeface(typeface);
		paint.getTextBounds(text, start, end, bounds);
		// The stroke is centred on the glyph outline, so half of it lies outside the glyphs.
		int half = (int) Math.ceil(paint.getStrokeWidth() / 2);
		bounds.inset(-half, -half);
	}

	@Override
	public void render(Canvas canvas, float x, float y, String text) {
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTypeface(typeface);
		canvas.drawText(text, x, y, paint);
	}
}
