/*
 * Renders the text into a bitmap, uploads it to an OpenGL layer and draws through that layer. Each
 * draw method first runs updateOnAction and updateOnRender, so pending layout is applied and
 * onRebuildText repaints the bitmap when the text is dirty. While the layer is null, drawing does
 * nothing. A layer is reused while its size stays the same; otherwise it is removed from the atlas
 * and a new one is created.
 */
package com.elrinix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

public class TextOpenGL extends Text {
	//text opengl object
	private LayerOpenGL layer;
	
	@Override 
	protected void finalize() throws Throwable {
		// Frees the layer when the object is collected, if free was not already called.
		if (layer != null){
			this.layer.free();
			this.layer = null;
		}
		super.finalize();
	}
	@Override
	public void onRebuildText(){
		if ((width <= 0) || (height <= 0)) {
			return;
		} else {
			// Pads the text by 10% of the font size on each side, so size 30 and width 100 give tw
			// 106. Each side is capped at the atlas size minus 8.
			int offset = (int) (style.getSize() * 0.10f);
			int tw = (int) (width + offset + offset);
			tw = tw > (RendererOpenGL.atlasWidth - 8) ? RendererOpenGL.atlasWidth	- 8 : tw;
			int th = (int) (height + offset + offset);
			th = th > (RendererOpenGL.atlasHeight - 8) ? RendererOpenGL.atlasHeight	- 8 : th;
			Bitmap bitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Clears the bitmap to transparent, so only the glyphs are opaque.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			if (this.parcels == null) {
				style.getTextBounds(this.text, 0, this.text.length(), bounds);
				// Shifts by the bounds so the ink starts at the padding. Parcels are instead
				// placed at their baselines from computeYOffset.
				style.render(canvas, offset - bounds.left, offset - bounds.top, this.text);
			} else {
				int pos, count = parcels.length;
				for (pos = 0; pos < count; pos++) {
					Parcel parcel = this.parcels[pos];
					style.render(canvas, parcel.x + offset, parcel.y + offset, parcel.s);
				}
			}
			// A new layer is made only when the padded size differs; otherwise the new bitmap is
			// uploaded into the existing one.
			if ((layer == null) || (tw != layer.width) || (th != layer.height)) {
				releaseLayer();
				layer = (LayerOpenGL) LayerOpenGL.create(tw, th);
			}
			layer.node.flushBitmap(bitmap, 1);
			// The bitmap is recycled as soon as flushBitmap returns, so that call must be done
			// with it.
			bitmap.recycle();
			dirty = false;	
		}
	}
	/**
	 * Removes the layer from the atlas, unlike free, which calls layer.free().
	 */
	private void releaseLayer(){
		if (layer != null){
			this.layer.removeFromAtlas();
			this.layer = null;
		}
	}
	@Override
	public Layer getLayer(){
		return this.layer;
	}
	@Override
	public void draw(){
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.draw();
		}
	}
	@Override
	public void drawXY(int x, int y){
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXY(x, y);
		}
	}
	@Override
	public void drawXYA(int x, int y, float radians){
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYA(x, y, radians);
		}
	}
	@Override
	public void drawXYAZ(int x, int y, float radians, float zoom){
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYAZ(x, y, radians, zoom);
		}
	}
	@Override
	public void drawXYAZB(int x, int y, float radians, float zoom, float opacity) {
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYAZB(x, y, radians, zoom, opacity);
		}
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height, float opacity) {
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYWHB(x, y, width, height, opacity);
		}
	}
	@Override
	public void drawXYWHB(int x, int y, int width, int height) {
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			// With no opacity given, the call maps to the layer's drawXYWH.
			layer.drawXYWH(x, y, width, height);
		}
	}
	@Override
	public void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float a) {
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYWHC(x, y, width, height, r, g, b, a);
		}
	}
	@Override
	public void drawXYAZC(int x, int y, float radians, float zoom, float r, float g, float b, float a) {
		updateOnAction();
		updateOnRender();
		if (this.layer != null){
			layer.drawXYAZC(x, y, radians, zoom, r, g, b, a);
		}
	}
	@Override
	public void free(){
		if (this.layer != null){
			this.layer.free();
			this.layer = null;
		}
	}
}
