package com.elrinix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextCanvas extends Text {
	//text canvas object
	private Rect textBounds;
	//methods
	protected TextCanvas(){
		super();
		textBounds = new Rect();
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
		int offset = (int) (style.getSize() * 0.10f);
		if (this.parcels == null) {
			style.getTextBounds(this.text, 0, this.text.length(), textBounds);
			// Subtracting the bounds' left and top puts the text's top-left corner at x, y rather
			// than its baseline.
			style.render(RendererCanvas.canvas, x - textBounds.left + offset, y - textBounds.top + offset, this.text);
		} else {
			int pos, count = parcels.length;
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = this.parcels[pos];
				style.render(RendererCanvas.canvas, parcel.x + x + offset, parcel.y + y + offset, parcel.s);
			}
		}
	}
	@Override
	public void drawXYA(int x, int y, float radians) {
		// Rotated drawing happens only while the text has no parcels.
		if (this.parcels == null) {
			Canvas canvas = RendererCanvas.canvas;
			style.getTextBounds(this.text, 0, this.text.length(), textBounds);
			canvas.save();
			canvas.translate(x, y);
			// radians to degrees
			canvas.rotate(57.29578f * radians);
			// Shifting back by half the text size after rotating makes it turn about its center
			// placed at x, y.
			canvas.translate( -(textBounds.right - textBounds.left) / 2, -(textBounds.bottom - textBounds.top) / 2);
			style.render(canvas, -textBounds.left, -textBounds.top, this.text);
			canvas.restore();
		}
	}
	@Override
	public void drawXYAZ(int x, int y, float radians, float zoom) {
		drawAZ(x, y, radians, zoom, null);
	}
	@Override
	public void drawXYAZB(int x, int y, float radians, float zoom, float opacity) {
		drawAZ(x, y, radians, zoom, LayerCanvas.tint(1, 1, 1, opacity));
	}
	@Override
	public void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float a) {
		drawWH(x, y, width, height, LayerCanvas.tint(r, g, b, a));
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height, float opacity) {
		drawWH(x, y, width, height, LayerCanvas.tint(1, 1, 1, opacity));
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height) {
		drawWH(x, y, width, height, null);
	}
	@Override
	public void drawXYAZC(int x, int y, float radians, float zoom, float r, float g, float b, float a) {
		drawAZ(x, y, radians, zoom, LayerCanvas.tint(r, g, b, a));
	}
	// The next two draw what TextOpenGL draws through its layer: the text with a padding of 10% of
	// the font size on each side, as drawXY(0, 0) puts it, in a box of that padded size. A paint,
	// when given, is applied to the whole box (alpha, tint). An empty text draws nothing.
	private void drawAZ(int x, int y, float radians, float zoom, Paint paint) {
		updateOnAction();
		if (width <= 0 || height <= 0) return;
		int offset = (int) (style.getSize() * 0.10f);
		int tw = (int) (width + offset + offset), th = (int) (height + offset + offset);
		Canvas canvas = RendererCanvas.canvas;
		int count = canvas.save();
		// The box's center goes to x, y; it turns and zooms about it.
		canvas.translate(x, y);
		canvas.rotate(57.29578f * radians);
		canvas.scale(zoom, zoom);
		canvas.translate(-(tw >> 1), -(th >> 1));
		if (paint != null) canvas.saveLayer(0, 0, tw, th, paint);
		drawXY(0, 0);
		canvas.restoreToCount(count);
	}
	private void drawWH(int x, int y, int width, int height, Paint paint) {
		updateOnAction();
		if (this.width <= 0 || this.height <= 0) return;
		int offset = (int) (style.getSize() * 0.10f);
		int tw = (int) (this.width + offset + offset), th = (int) (this.height + offset + offset);
		Canvas canvas = RendererCanvas.canvas;
		int count = canvas.save();
		// The box is stretched to width x height at x, y.
		canvas.translate(x, y);
		canvas.scale((float) width / tw, (float) height / th);
		if (paint != null) canvas.saveLayer(0, 0, tw, th, paint);
		drawXY(0, 0);
		canvas.restoreToCount(count);
	}
	@Override
	public void free(){
		
	}
}
