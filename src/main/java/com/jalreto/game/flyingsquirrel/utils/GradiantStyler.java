/*
 * Fills text with a vertical linear gradient, from color0 at the top of the measured text bounds
 * to color1 at the bottom. It has its own Paint for size, typeface and shader. Every setter and
 * every render rebuilds the gradient from the bound Text's current string, so the gradient spans
 * that string's glyph height.
 */
package com.jalreto.game.flyingsquirrel.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.jalreto.game.lib.Style.AbstractStyler;

public class GradiantStyler 	extends AbstractStyler
{
	Paint paint;
	int color0 ,color1;

	public GradiantStyler(int color0, int color1) 
	{
		this.color0 =color0;
		this.color1 = color1;
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public void resetGradiant()
	{
		// With no bound Text or no string there is nothing to measure, so the paint keeps whatever
		// shader it had before.
		if(t == null) return;
		if(t.getText()==null) return;
     	Rect r = new Rect();
		this.getTextBounds(t.getText(), 0, t.getText().length(), r);
		paint.setShader(new LinearGradient(0.0f, r.top, 0.0f, r.bottom, color0, color1, Shader.TileMode.MIRROR));
	}

	@Override
	public void setSize(float v) 
	{
		paint.setTextSize(v);
		resetGradiant();
		super.setSize(v);
	}

	@Override
	public void setTypeface(Typeface v) 
	{
		paint.setTypeface(v);
		resetGradiant();
		super.setTypeface(v);
	}

	@Override
	public void getTextBounds(String text, int start, int end, Rect bounds) 
	{
		paint.getTextBounds(text, start, end, bounds);
	}

	@Override
	public void render(Canvas canvas, float x, float y, String text) {
		resetGradiant();
		canvas.drawText(text, x, y, paint);
	}
	
	public void setColors(int color0, int color1)
	{
		this.color0 =  color0;
		this.color1 =  color1;
		resetGradiant();
	}
	
	
}
