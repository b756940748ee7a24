/*
 * Engine calls onInitialize at activity creation, routes the surface and frame calls through the
 * game thread, and calls onTerminate on quit; the factory methods build layers and text for the
 * chosen back end.
 */
package com.elrinix;

import android.graphics.Bitmap;

/**
 * Drawing back end (RendererCanvas, RendererOpenGL). Engine creates one and drives its lifecycle;
 * the draw calls take virtual pixels and angles in radians.
 */
public abstract class Renderer {

	public abstract void onInitialize();
	public abstract void onTerminate();
	/**
	 * Engine sets surfaceReady only after this returns, and until then render skips frames unless
	 * the renderer is RendererCanvas.
	 */
	public abstract void onSurfaceCreate();
	/**
	 * Engine updates screenWidth and screenHeight before queuing this, so the new size can be read
	 * from them.
	 */
	protected abstract void onSurfaceChanged();
	/**
	 * Engine waits up to a second for this because the surface goes once surfaceDestroyed returns;
	 * surfaceReady is cleared first.
	 */
	public abstract void onSurfaceDestroy();

	/**
	 * Called before and after each rendered frame.
	 */
	public abstract void onClear();
	/**
	 * Ends the frame after scene.onRender; the render counter advances after it when enabled.
	 */
	public abstract void onBlast();

	public abstract void clearLayers();

	protected abstract Text createText();
	protected abstract Layer createLayer(int width, int height);
	protected abstract Layer createLayerFromK(int index);
	protected abstract Layer createUniqueLayerFromK(int index);
	protected abstract Layer createLayerFromBitmap(Bitmap bitmap);
	protected abstract Layer createLayerFromAssets(String asset);
	protected abstract Layer createLayerFromRes(int resID);
	protected abstract void reloadLayerFromK(Layer l);

	public abstract void drawColor(int color);
	public abstract void drawRect(int x, int y, int w, int h, int color);
	public abstract void drawLine(int x1, int y1, int x2, int y2, int color);
	public abstract void drawCircle(int x, int y, int radius, int color);
	public abstract void drawTexturedPolygon(Layer l, Polygon p);

	public abstract void rotate(float angle);
	public abstract void scale(float fx, float fy);
	public abstract void translate(float tx, float ty);
	public abstract void save();
	public abstract void restore();
	public abstract void clipRect(int x, int y, int w, int h);
	public abstract void clipClear();
}
