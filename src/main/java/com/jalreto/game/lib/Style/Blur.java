/*
 * Draws and measures text through one private Paint that carries a blur mask filter. Size,
 * typeface and colour come from the inherited fields and are copied into the Paint on each call,
 * so changes take effect on the next measure or render.
 */
package com.jalreto.game.lib.Style;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Blur extends AbstractStyler {

    Paint m_paint = new Paint();

    public Blur(float radius, int color) {
        this.color = color;
        this.blur(radius);
    }

    /**
     * Replaces any earlier mask filter, so only the latest radius applies.
     */
    public void blur(float radius) {
        BlurMaskFilter bmf = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        this.m_paint.setMaskFilter(bmf);
    }

    @Override
    public void getTextBounds(String text, int start, int end, Rect bounds) {
        this.m_paint.setTextSize(size);
        this.m_paint.setTypeface(this.typeface);
        this.m_paint.getTextBounds(text, start, end, bounds);
    }

    @Override
    public void render(Canvas c, float x, float y, String text) {
        this.m_paint.setTextSize(size);
        this.m_paint.setColor(color);
        this.m_paint.setTypeface(this.typeface);
        c.drawText(text, x, y, m_paint);
    }
}
