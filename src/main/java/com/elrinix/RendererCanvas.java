/*
 * Implements the engine's drawing calls with Android's Canvas, all aimed at an off-screen bitmap
 * of the virtual size. onInitialize must run first to build that bitmap, its canvas and the shared
 * paint. The surface callbacks then record source and target rectangles, and onBlast copies the
 * finished bitmap to the SurfaceHolder, stretched to the screen unless a fixed size is configured.
 * All state is static, so every instance shares one buffer and canvas. Layers wrap bitmaps from
 * the pack, from new allocations or from the caller; pack-backed ones keep their index for
 * reloading.
 */
package com.elrinix;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;

/** A renderer for the Canvas API. 
 */
public final class RendererCanvas extends Renderer{
	
	protected static Canvas canvas;
	protected static Bitmap buffer;         //canvas buffer
	protected static Paint defaultPaint;    //paint for draw the primitives
	protected static boolean mustResize;    //must adjust screen size to fit
	protected static Matrix matrix; 
	protected static PaintFlagsDrawFilter dwfilter;
	/**
	 * srcRect covers the whole virtual buffer and dstRect the whole screen; onBlast stretches one
	 * onto the other.
	 */
	protected static Rect srcRect;
	protected static Rect dstRect;
	
	 @Override
     public void onInitialize()
     {
		   defaultPaint = new Paint();
		   // Sized to the virtual resolution, not the screen, so all drawing works in virtual
		   // coordinates.
		   buffer  = Bitmap.createBitmap(Engine.virtualWidth, Engine.virtualHeight, Engine.getBitmapOptions().inPreferredConfig);
		   // With the default getFixedScreenSize of false, this is true and onBlast scales the
		   // buffer.
		   mustResize = !Engine.parameters.getFixedScreenSize();
		   canvas = new Canvas(buffer);
		   matrix = new Matrix();
		   // The first argument lists flags to clear and the second flags to set, so every paint
		   // used on this canvas draws without antialiasing, bitmap filtering, dithering or linear
		   // text.
		   dwfilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG|Paint.LINEAR_TEXT_FLAG,0);
		   canvas.setDrawFilter(dwfilter);		   
     }
		
	 @Override
     public void onTerminate()
     {
    	   // Draw calls made after this and before another onInitialize reach a null canvas.
    	   buffer = null;
    	   canvas = null;  
     }
	
	 @Override
     public void onSurfaceCreate()
     {
    	   // The rectangles are built only here and in onSurfaceChanged, so a scaled onBlast needs
    	   // one of them to have run.
    	   srcRect = new Rect(0,0, Engine.virtualWidth, Engine.virtualHeight);
    	   dstRect = new Rect(0,0, Engine.screenWidth, Engine.screenHeight);
     }
	
	 @Override
	 protected void onSurfaceChanged() 
	 {	 
		   srcRect = new Rect(0,0, Engine.virtualWidth, Engine.virtualHeight);
		   dstRect = new Rect(0,0, Engine.screenWidth, Engine.screenHeight);
	 }

	 @Override
     public void onSurfaceDestroy()
     {
		   
     }
	
	 @Override
     public void onClear()
     {
		   
     }
	   
	 @Override
	 public void onBlast()
	 {  
		   // lockCanvas returns null when no surface is available, and the frame is then skipped;
		   // a non-null canvas must be handed back through unlockCanvasAndPost.
		   Canvas cn = Engine.surfaceHolder.lockCanvas();
		   if (cn != null)
		   {
			   // Stretches the whole buffer over the whole screen: a 320×480 buffer on a 640×960
			   // screen is drawn at twice its size in each direction. The other branch copies it
			   // unscaled at the origin.
			   if(mustResize){ cn.drawBitmap(buffer,srcRect, dstRect, null); }
			   else cn.drawBitmap(buffer,0,0,null);
			   Engine.surfaceHolder.unlockCanvasAndPost(cn);
		   }
	 }
	 
	 @Override
	 public void clearLayers()
	 {
		   
	 }
	
	@Override
	protected Text createText() {
		return new TextCanvas();
	}

	@Override
	protected Layer createLayer( int width, int height) {
		LayerCanvas lr = new LayerCanvas();
		// Width and height are read back from the new bitmap. The shift halves and rounds down, so
		// a width of 65 gives centerX 32.
		lr.bitmap = Bitmap.createBitmap(width, height, Engine.getBitmapOptions().inPreferredConfig);
		lr.width = lr.bitmap.getWidth();
		lr.height = lr.bitmap.getHeight(); 
		lr.centerX = (lr.width >> 1);
		lr.centerY = (lr.height >> 1);
		return lr;
	}

	@Override
	protected Layer createLayerFromK(int index) {
		LayerCanvas lr = new LayerCanvas();
		lr.bitmap = Engine.pack.get(index).getBitmap();
		lr.width = lr.bitmap.getWidth();
		lr.height = lr.bitmap.getHeight();
		lr.centerX = lr.width/2;
		lr.centerY = lr.height/2;		
		// Keeping the pack index is what lets reloadLayerFromK fetch the bitmap again.
		lr.k = index;
		return lr;
	}

	@Override
	protected Layer createLayerFromBitmap(Bitmap bitmap) {
		LayerCanvas lr = new LayerCanvas();		
		// The caller's bitmap is used as is, and k is not set here.
		lr.bitmap = bitmap;		
		lr.width = lr.bitmap.getWidth();
		lr.height = lr.bitmap.getHeight();
		lr.centerX = lr.width/2;
		lr.centerY = lr.height/2;
		return lr;
	}
	
	@Override
	protected Layer createLayerFromAssets(String asset) {
		// This renderer cannot build layers from assets or resources; both calls throw
		// RuntimeException.
		throw new RuntimeException();		
	}
    
	@Override
	protected Layer createLayerFromRes(int resID) {
		throw new RuntimeException();
	}

	@Override
	public void drawColor(int color) {
		canvas.drawColor(color);
	}
	
	@Override 
	public void drawRect(int x,int y,int w, int h,int color)
	{
		defaultPaint.setColor(color);
		// Width and height become right and bottom edges: x=10, w=5 gives a right edge of 15.
		// defaultPaint is shared, so its colour is reset on each call.
		canvas.drawRect(x, y, x+w , y+h, defaultPaint);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int color) {		
		defaultPaint.setColor(color);
	    canvas.drawLine(x1, y1, x2, y2, defaultPaint);
	}

	@Override
	public void drawCircle(int x1, int y1, int radius, int color) {
		defaultPaint.setColor(color);
		canvas.drawCircle(x1,y1,radius,defaultPaint);
	}
	
	/**
	 * Returns the canvas that draws into the off-screen buffer, which is
	 * blasted on the screen by the renderer.
	 * @return the canvas of the buffer
	 */
	public static Canvas getCanvas(){
		return canvas;
	}

	@Override
	public void rotate(float angle) {
		// Angles arrive in radians and Canvas.rotate takes degrees; 57.29578 is 180/π, so π/2
		// becomes 90.
		canvas.rotate(57.29578f*angle);
	}

	@Override
	public void scale(float fx, float fy) {		
		canvas.scale(fx, fy);
	}
	
	@Override
	public void translate(float tx, float ty){
		canvas.translate(tx,ty);
	}

	@Override
	public void save() {		
		canvas.save();
	}

	@Override
	public void restore() {
		canvas.restore();				
		
	}

	@Override
	public void clipRect(int x, int y, int w, int h) {
         // REPLACE discards the current clip rather than intersecting with it, so nested clips do
         // not accumulate.
         canvas.clipRect(x, y, x+w, y+h, Region.Op.REPLACE);
	}

	@Override
	public void clipClear() {
	    canvas.clipRect(0,0,Engine.virtualWidth, Engine.virtualHeight,Region.Op.REPLACE);
	}

	@Override
	protected void reloadLayerFromK(Layer l) {
    	if(l != null)
    	{
    		int k = l.k;
    		// Layers with a negative k, meaning no pack index, are left untouched; reloaded ones
    		// get a fresh bitmap, sizes and centre, and are marked not freed.
    		if(k >= 0)
    		{
    			LayerCanvas lr = (LayerCanvas) l;
    			lr.bitmap = Engine.pack.get(k).getBitmap();
    			lr.width = lr.bitmap.getWidth();
    			lr.height = lr.bitmap.getHeight();
    			lr.centerX = (lr.width >> 1);
    			lr.centerY = (lr.height >> 1);    			
    			lr.freed = false;
    			lr.k = k;
    		}
    	}	
	}

	@Override
	public void drawTexturedPolygon(Layer lr, Polygon p)
	{
		// Outlines the raw points, not the triangles list, so triangulate need not have run; fewer
		// than three points draw nothing.
		if(lr == null || p.points == null || p.points.size() < 3) return;
		
		Path ph = new Path();
		Polygon.Point pa = p.points.get(0);
		ph.moveTo(pa.x, pa.y);
		int n = p.points.size();
		for(int i = 1; i < n;i++)
		{
			Polygon.Point pa1 = p.points.get(i);
			ph.lineTo(pa1.x, pa1.y);
		}
		ph.close();

		// The layer's bitmap repeats in both directions across the filled path; a new shader and
		// paint are made on every call.
		BitmapShader fillBMPshader = new BitmapShader(((LayerCanvas)lr).getBitmap(),Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		Paint pp = new Paint();
		pp.setColor(Color.WHITE);
		pp.setStyle(Paint.Style.FILL);
		pp.setShader(fillBMPshader); 
		canvas.drawPath(ph,pp);
	}
	

	@Override
	protected Layer createUniqueLayerFromK(int index) {
		// Builds the layer the same way as createLayerFromK, keeping the pack index.
		LayerCanvas lr = new LayerCanvas();
		lr.bitmap = Engine.pack.get(index).getBitmap();
		lr.width = lr.bitmap.getWidth();
		lr.height = lr.bitmap.getHeight();
		lr.centerX = lr.width/2;
		lr.centerY = lr.height/2;		
		lr.k = index;
		return lr;
	} 
	
 
}
