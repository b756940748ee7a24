/*
 * Draws a bitmap-backed layer onto the shared Canvas held by RendererCanvas, plain, placed,
 * rotated and zoomed, stretched, alpha-blended, tinted, or as a textured triangle. Rotated draws
 * pivot on centerX/centerY and rebuild RendererCanvas's shared matrix on each call. Static Path,
 * Paint, Matrix and ColorMatrix objects are shared by all instances, so drawing has to stay on one
 * thread. free drops the layer from LayerManager's cache and recycles its bitmap.
 */
package com.elrinix;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

public final class LayerCanvas extends Layer {
    /**
     * Scratch objects shared by every instance and reused on each call.
     */
    private static final Path path = new Path();
    private static final Paint paint = new Paint();
    private static final Matrix matrix = new Matrix();
    private static final Paint colorPaint = new Paint();
    private static final ColorMatrix colorMatrix = new ColorMatrix();

    protected Bitmap bitmap;
    protected Rect srcRect;
    protected Rect dstRect;
    /**
     * Per-instance paint whose alpha is overwritten by every alpha draw.
     */
    final Paint alphaPaint = new Paint();

    protected LayerCanvas() { }
    
    protected void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
    
    @Override
    public void free() {
        // With the cache entry removed first, a later LayerManager.get(k) builds a new layer
        // instead of returning this freed one.
        LayerManager.free(k);
        recycleBitmap();
        freed = true;
    }
    
    @Override
    protected void finalize() throws Throwable {
        // The cache entry for k, if any, is another layer: this one is unreachable.
        recycleBitmap();
        super.finalize();
    }

    // METHODS DRAW
    
    @Override
    public void draw() {
        RendererCanvas.canvas.drawBitmap(bitmap, 0, 0, null);
    }
    
    @Override
    public void drawXY(int x, int y) {
        RendererCanvas.canvas.drawBitmap(bitmap, x, y, null);
    }
    
    @Override
    public void drawXYA(int x, int y, float angle) {
        final Matrix matrix = RendererCanvas.matrix;
        matrix.reset();
        // The order matters: move the pivot to the origin, rotate about it, then place it at
        // (x,y); 57.29578 turns radians into degrees, e.g. angle 1.5708 gives 90.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postRotate(57.29578f * angle);
        matrix.postTranslate(x, y);
        RendererCanvas.canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public void drawXYAZ(int x, int y, float angle, float zoom) {
        final Matrix matrix = RendererCanvas.matrix;
        matrix.reset();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postRotate(57.29578f * angle);
        // Scaling after the rotation but before the final translate zooms around the pivot, so the
        // pivot still lands on (x,y).
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(x, y);
        RendererCanvas.canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public void drawParam(LayerParam param) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void drawXYWH(int x, int y, int width, int height) {
        // The rects are made lazily, once per instance, and reused by the stretched draws.
        if (srcRect==null)
            srcRect = new Rect();
        if (dstRect==null) 
            dstRect = new Rect();
        // The source is the whole image and the destination stretches it to width by height at
        // (x,y), e.g. a 32x32 layer drawn with width 64 is doubled horizontally.
        srcRect.set(0, 0, this.width, this.height);
        dstRect.set(x, y, x + width, y + height);
        RendererCanvas.canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void drawTris(int x0, int y0, int x1, int y1, int x2, int y2, int mx, int my) {
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
        // This is this class's own static matrix, not RendererCanvas.matrix; shifting the shader
        // by (-mx,-my) offsets the texture, and REPEAT tiles it past the image edges.
        matrix.reset();
        matrix.postTranslate(-mx, -my);
        BitmapShader fillBMPshader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        fillBMPshader.setLocalMatrix(matrix);
        // Opaque white, so the paint's alpha does not fade the shader's colors.
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(fillBMPshader);
        RendererCanvas.canvas.drawPath(path, paint);
    }

    @Override
    public void drawXYAZB(int x, int y, float angle, float zoom, float alpha) {
        final Matrix matrix = RendererCanvas.matrix;
        matrix.reset();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postRotate(57.29578f * angle);
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(x, y);
        // alpha 0..1 maps to 0..255, e.g. 0.5 gives 127 after truncation.
        alphaPaint.setAlpha((int) (255 * alpha));
        RendererCanvas.canvas.drawBitmap(bitmap, matrix, alphaPaint);
    }

    @Override
    public void drawXYWHB(int x, int y, int width, int height, float alpha) {
        if (srcRect==null)
            srcRect = new Rect();
        if (dstRect==null) 
            dstRect = new Rect();
        srcRect.set(0, 0, this.width, this.height);
        dstRect.set(x, y, x + width, y + height);
        alphaPaint.setAlpha((int) (255 * alpha));
        RendererCanvas.canvas.drawBitmap(bitmap, srcRect, dstRect, alphaPaint);
    }

    @Override
    public void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float a) {
        if (srcRect==null)
            srcRect = new Rect();
        if (dstRect==null) 
            dstRect = new Rect();
        srcRect.set(0, 0, this.width, this.height);
        dstRect.set(x, y, x + width, y + height);
        // tint returns one shared paint, so the next tinted draw replaces its filter.
        RendererCanvas.canvas.drawBitmap(bitmap, srcRect, dstRect, tint(r, g, b, a));
    }

    @Override
    public void drawXYAZC(int x, int y, float angle, float zoom, float r, float g, float b, float a) {
        final Matrix matrix = RendererCanvas.matrix;
        matrix.reset();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postRotate(57.29578f * angle);
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(x, y);
        RendererCanvas.canvas.drawBitmap(bitmap, matrix, tint(r, g, b, a));
    }

    /**
     * A shared paint that multiplies each pixel's channels by r, g, b and a (0..1), as the OpenGL
     * layers do with MODULATE. Valid until the next call.
     */
    static Paint tint(float r, float g, float b, float a) {
        // setScale builds a diagonal matrix, e.g. r=1, g=0.5, b=0.5, a=1 halves green and blue and
        // leaves a reddish image.
        colorMatrix.setScale(r, g, b, a);
        // A new filter is made on each call because ColorMatrixColorFilter copies the matrix when
        // it is built, so later changes to colorMatrix would not reach an old filter.
        colorPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        return colorPaint;
    }
}
