/*
 * Draws text filled with a vertical two-colour gradient. Size and typeface go into the Paint as
 * they are set, and each render rebuilds the gradient to cover the bounds of the inherited t's
 * text at the given baseline.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class GradiantStyler extends AbstractStyler {
    public Paint  p;
    public int color0;
    public int color1;

    public GradiantStyler(int color0,int color1) {
        this.color0 = color0;
        this.color1 = color1;
        this.p = new Paint();
        this.p.setAntiAlias(true);
    }

    /**
     * Bounds are measured from the baseline, so adding y lines the gradient up with the glyphs,
     * with one extra pixel on each side. When there is no t or no text, the previous shader stays.
     */
    public void resetGradiant(float y) {
        if (t!=null) {
            if (t.getText() !=null) {
                Rect bound = new Rect();
                getTextBounds(t.getText(), 0, t.getText().length(), bound);
                LinearGradient lg = new LinearGradient(0, bound.top + y - 1, 0, bound.bottom + y + 1, color0, color1, Shader.TileMode.MIRROR);
                p.setShader(lg);
            }
        }
    }

    @Override
    public void setSize(float size) {
        this.p.setTextSize(size);
        super.setSize(size);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.p.setTypeface(typeface);
        super.setTypeface(typeface);
    }
    
    @Override
    public void getTextBounds(String text, int start, int end, Rect bounds) {
        this.p.getTextBounds(text, start, end, bounds);
    }

    @Override
    public void render(Canvas canvas, float x, float y, String text) {
        resetGradiant(y);
        canvas.drawText(text, x, y, p);
    }

    /**
     * The new colours show only once the next render rebuilds the gradient.
     */
    public void setColors(int color0, int color1) {
        this.color0 = color0;
        this.color1 = color1;
    }
}
