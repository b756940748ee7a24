package com.elrinix;

import android.graphics.Canvas;
import android.graphics.Rect;

public final class TextCanvas extends Text {
	//text canvas object
	private Rect r;
	//methods
	protected TextCanvas(){
		super();
		r = new Rect();
	}
	@Override 
	protected void finalize() throws Throwable {		
		super.finalize();
	}
	@Override
	public void draw(){
		drawXY(0, 0);
	}
	@Override
	public void drawXY(int x, int y){
		// Padding of 10% of the font size; size 30 gives 3 pixels.
		int o = (int) (style.getSize() * 0.10f);
		if (this.parcels == null) {
			style.getTextBounds(this.text, 0, this.text.length(), r);
			// Subtracting the bounds' left and top puts the text's top-left corner at x, y rather
			// than its baseline.
			style.render(RendererCanvas.canvas, x - r.left + o, y - r.top + o, this.text);
		} else {
			int pos, count = parcels.length;
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = this.parcels[pos];
				style.render(RendererCanvas.canvas, parcel.x + x + o, parcel.y + y + o, parcel.s);
			}
		}
	}
	@Override
	public void drawXYA(int x, int y, float radians) {
		// Rotated drawing happens only while the text has no parcels.
		if (this.parcels == null) {
			Canvas canvas = RendererCanvas.canvas;
			style.getTextBounds(this.text, 0, this.text.length(), r);
			canvas.save();
			canvas.translate(x, y);
			// radians to degrees
			canvas.rotate(57.29578f * radians);
			// Shifting back by half the text size after rotating makes it turn about its center
			// placed at x, y.
			canvas.translate( -(r.right - r.left) / 2, -(r.bottom - r.top) / 2);
			style.render(canvas, 0, 0, this.text);
			canvas.restore();
		}
	}
	@Override
	public void drawXYAZ(int x, int y, float radians, float zoom) {
		
	}
	@Override
	public void drawXYAZB(int x, int y, float radians, float zoom, float opacity) {
		
	}
	@Override
	public void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float a) {
		
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height, float opacity) {
		
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height) {
		
	}
	@Override
	public void drawXYAZC(int x, int y, float radians, float zoom, float r, float g, float b, float a) {
		
	}
	@Override
	public void free(){
		
	}
}
