/*
 * An abstract drawable image with a size, a center point, a freed flag and an index k that names
 * its source. The static factories go to the engine's renderer, which picks the concrete subclass,
 * and that subclass supplies the draw methods. After free, realize asks the renderer to reload the
 * layer from k, but only when k is zero or more.
 */
package com.elrinix;

import android.graphics.Bitmap;

public abstract class Layer {
    /**
     * -1 means the layer has no k source, so it cannot be reloaded once freed.
     */
    protected int k = -1;
    protected int width;
    protected int height;
    protected boolean freed;
    /**
     * The pivot for the rotating draw calls: the canvas subclass moves the image by minus this
     * point before it rotates.
     */
    protected int centerX;
    protected int centerY;
    
    protected Layer() { }
    
    public void free() {
        freed = true;
    }
    
    public boolean isFree() {
        return freed;
    }
    
    public int getK() {
        return k;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void realize() {
        ensureLoading();
    }
    
    protected void ensureLoading() {
        // A layer that was never freed, or has no k, is left as it is.
        if (freed && k>=0) {
            Engine.getRenderer().reloadLayerFromK(this);
        }
    }
    
    public static final Layer create(int width, int height) {
        return Engine.renderer.createLayer(width, height);
    }

    public static final Layer createFromK(int k) {
        return Engine.renderer.createLayerFromK(k);
    }

    public static final Layer createFromRes(int resid) {
        return Engine.renderer.createLayerFromRes(resid);
    }

    public static final Layer createFromAssets(String asset) {
        return Engine.renderer.createLayerFromAssets(asset);
    }

    public static final Layer createFromBitmap(Bitmap bitmap) {
        return Engine.renderer.createLayerFromBitmap(bitmap);
    }

    public static final Layer createUniqueFromK(int k) {
        return Engine.renderer.createUniqueLayerFromK(k);
    }

    // DRAW METHODS
    
    public abstract void draw();
    public abstract void drawXY(int x, int y);
    /**
     * angle is in radians; the canvas subclass converts it to degrees.
     */
    public abstract void drawXYA(int x, int y, float angle);
    public abstract void drawXYAZ(int x, int y, float angle, float factor);
    public abstract void drawParam(LayerParam param);
    public abstract void drawXYWH(int x, int y, int width, int height);
    /**
     * In the canvas subclass, this fills the triangle with the image tiled, so canvas point
     * (px,py) shows image pixel (px+mx, py+my).
     */
    public abstract void drawTris(int x0, int y0, int x1, int y1, int x2, int y2, int mx, int my);
    public abstract void drawXYAZB(int x, int y, float angle, float zoom, float alpha);
    public abstract void drawXYWHB(int x, int y, int width, int height, float alpha);
    public abstract void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float alpha);
    public abstract void drawXYAZC(int x, int y, float angle, float zoom, float r, float g, float b, float alpha);
}
