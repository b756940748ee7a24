package com.elrinix;

import android.graphics.Bitmap;

import com.elrinix.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

// Draw steps :
//
// Draw()
//    if flush=yes
//        1- choose a texture by selecting Atlas 
//        2- flush : transfert bitmap to atlas texture
//    3- draw mesh : draw()
public final class LayerOpenGL extends Layer {
	// ===========================================
	// Static Fields
	// ===========================================

	// to avoid allocation within drawTris
	private static final IntBuffer trisBufferXY = BufferUtils.createIntBuffer(3 * 2);
	/**
	 * Shared by every layer and reused on each call, so their contents are only valid until the
	 * next drawTris.
	 */
	private static final IntBuffer trisBufferUV = BufferUtils.createIntBuffer(3 * 2);

	// ===========================================
	// Fields
	// ===========================================

	protected IntBuffer vtCenter;
	/**
	 * vtTopLeft spans 0,0 to width,height. vtCenter is placed around the layer's center so
	 * rotation and scale pivot there.
	 */
	protected IntBuffer vtTopLeft;
	/**
	 * When set, the layer gets its own AtlasSurface page sized to it instead of a slot in the
	 * shared atlas manager.
	 */
	protected boolean pow2;
	/**
	 * True while the bitmap still has to be copied to the atlas. flush() clears it after the
	 * transfer.
	 */
	protected boolean flush;
	protected AtlasNode node;
	/**
	 * Owned by the layer. It is recycled and nulled once uploaded or when the layer is freed.
	 */
	protected Bitmap bitmap;

	// ===========================================
	// Constructor & create
	// ===========================================

	protected LayerOpenGL() {		
	}
	
	// ===========================================
	// Methods for/from SuperClass/Interfaces 
	// ===========================================		
	
	@Override
	public void free() {
		// atlas cleaning
		LayerManager.free(k);
		// Both helpers null their field after releasing it, so a second free does not release the
		// node or bitmap twice.
		removeFromAtlas();
		// bitmap case         
		recycleBitmap();
		// mark as freed
		freed=true;
	}
	protected void recycleBitmap() {	
		if (bitmap!=null) {
			bitmap.recycle();
			bitmap=null;
		}		
	}
	protected void removeFromAtlas() {	
		if (node!=null) {
			node.free();
			node=null;
		}		
	}
	/**
	 * Needs width, height and the center set first. Throws when no atlas has room, and leaves
	 * flush pending so the first draw uploads the bitmap.
	 */
	protected void insert() {	
		// INSERT
		if (pow2) {       
			AtlasSurface page = new AtlasSurface(width, height,false);
			node=page.insert(this);
		}
		else {
			node= RendererOpenGL.atlasMngr.insert(this);
		}
		// unable to insert ??? we need a bigger atlas ;)
		if (node==null)throw new RuntimeException("Can't insert layer : "+width+"x"+height);
		// set vertexes
		vtTopLeft=BufferUtils.makeSquare(0, 0, getWidth(), getHeight());
		// For example, centerX 16 and centerY 8 give a quad from -16,-8 to 16,8.
		vtCenter=BufferUtils.makeSquare(-centerX, -centerY, centerX, centerY);
		// set flush
		flush=true;
		// engine mode 1 : force flush now
		if (Engine.getEngineMode()==1)realize();
	}

	@Override
	protected void finalize() throws Throwable {
		// A layer that was never freed still gives back its atlas space when collected. The cache
		// entry for k, if any, is another layer: this one is unreachable.
		removeFromAtlas();
		recycleBitmap();
		super.finalize();
	}
	
	@Override
	public void realize() {
		// Called at the start of every draw so a pending bitmap reaches the atlas before it is
		// sampled.
		ensureLoading();
		// transfert current bitmap	
		flush();
	}

	protected void flush() {
		// Does nothing unless an upload is pending, so calling it every frame is cheap. After the
		// upload the bitmap is recycled, so uploading again needs a new bitmap.
		if (flush && bitmap!=null && node!=null) {						  
			// transfert to atlas     
			node.flushBitmap(bitmap,pow2?0:2);
			// free bitmap
			recycleBitmap();
			// manage flush
			flush=false;
		}
	}

	@Override
	public void draw() {
		// A freed layer has no node, so drawing must stop here.
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// select the atlas
		node.atlas.select();

		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vtTopLeft);
		// node.uv holds the layer's rectangle in the atlas. Four vertices in a strip form the
		// quad.
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public void drawXY(int posX, int posY) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();
		
		// draw the sprite
		// use shared and pre-allocated buffer
		final IntBuffer vt = RendererOpenGL.vertexes;
		// RendererOpenGL.vertexes is shared by all layers and is overwritten by the next draw that
		// uses it.
		BufferUtils.setBuffer(vt, posX, posY, width, height);
		
		// select the atlas
		node.atlas.select();

		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vt);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public void drawXYA(int posX, int posY, float axisAngle) {
		// Translating before rotating turns the sprite around posX,posY, which vtCenter puts at
		// the layer's center.
		if (RendererOpenGL.canDraw==false || freed==true) return;		
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// select the atlas
		node.atlas.select();

		// Push Matrix
		gl.glPushMatrix();

		// move			
		gl.glTranslatef(posX, posY, 0);
		// rotate (radians to degrees)
		gl.glRotatef(57.29578f*axisAngle, 0f, 0f, 1f);

		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vtCenter);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);  

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// Pop Matrix
		gl.glPopMatrix();
	}

	@Override
	public void drawXYAZ(int posX, int posY, float axisAngle, float scaleXYZ) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// select the atlas
		node.atlas.select();

		// Push Matrix
		gl.glPushMatrix();

		// move			
		gl.glTranslatef(posX, posY, 0);
		// rotate (radians to degrees)
		gl.glRotatef(57.29578f*axisAngle, 0f, 0f, 1f);
		// scale
		gl.glScalef(scaleXYZ, scaleXYZ, scaleXYZ);

		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vtCenter);
		// Scale is applied last, so it acts on the vertices before the rotation and translation.
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);  

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// Pop Matrix
		gl.glPopMatrix();

	}
	@Override
	public void drawXYAZB(int posX, int posY, float axisAngle, float scaleXYZ, float alpha) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// select the atlas
		node.atlas.select();

		// Push Matrix
		gl.glPushMatrix();

		// move			
		gl.glTranslatef(posX, posY, 0);
		// rotate (radians to degrees)
		gl.glRotatef(57.29578f*axisAngle, 0f, 0f, 1f);
		// scale
		gl.glScalef(scaleXYZ, scaleXYZ, scaleXYZ);
		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vtCenter);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);

		// MODULATE multiplies each texel by the current color, so the color's alpha fades the
		// sprite.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);  
		gl.glColor4f(1, 1, 1, alpha);


		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// back to normal alpha
		gl.glColor4f(1, 1, 1, 1);

		// Pop Matrix
		gl.glPopMatrix();


	}

	/**
	 * Always throws. Callers must use one of the other draw variants.
	 */
	@Override
	public void drawParam(LayerParam param) {    
		// do nothing yet
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * The width and height parameters shadow the layer's fields, so the sprite is stretched to the
	 * size passed in.
	 */
	@Override
	public void drawXYWH(int posX, int posY, int width, int height) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// draw the sprite
		// use shared and pre-allocated buffer
		final IntBuffer vt = RendererOpenGL.vertexes;
		BufferUtils.setBuffer(vt,  posX, posY, width, height);

		// select the atlas
		node.atlas.select();

		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vt);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

	}
	@Override
	public void drawTris(int x1,int y1,int x2,int y2,int x3,int y3,int originX,int originY) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();

		final IntBuffer trisXY = trisBufferXY;
		//fill XY
		((Buffer) trisXY).position(0);
		trisXY.put(BufferUtils.FIXED*x1);
		trisXY.put(BufferUtils.FIXED*y1);
		trisXY.put(BufferUtils.FIXED*x2);
		trisXY.put(BufferUtils.FIXED*y2);
		trisXY.put(BufferUtils.FIXED*x3);
		trisXY.put(BufferUtils.FIXED*y3);
		((Buffer) trisXY).position(0);

		// Negated origin, so x1-ox is x1+originX.
		final int ox=-originX,oy=-originY;

		final IntBuffer trisUV = trisBufferUV;
		// fill UV
		final AtlasSurface page = node.atlas;
		((Buffer) trisUV).position(0);
		// The texture point is the vertex moved by the origin inside the layer's atlas rectangle.
		// For example, rect.left 100, originX 10 and x1 5 sample atlas column 115.
		trisUV.put(page.toU(node.rect.left+(x1-ox)));
		trisUV.put(page.toV(node.rect.top+(y1-oy)));
		trisUV.put(page.toU(node.rect.left+(x2-ox)));
		trisUV.put(page.toV(node.rect.top+(y2-oy)));
		trisUV.put(page.toU(node.rect.left+(x3-ox)));
		trisUV.put(page.toV(node.rect.top+(y3-oy)));
		((Buffer) trisUV).position(0);
		//
		node.atlas.select();
		//
		final GL10 gl = RendererOpenGL.getGl10();
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, trisXY);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, trisUV);
		// Three vertices in a strip draw exactly one triangle.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
	}
	@Override
	public void drawXYWHB(int posX, int posY, int width, int height, float alpha) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// draw the sprite
		// use shared and pre-allocated buffer
		final IntBuffer vt = RendererOpenGL.vertexes;
		BufferUtils.setBuffer(vt, posX, posY, width, height);

		// select the atlas
		node.atlas.select();
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vt);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);

		// The color must be restored after the draw, or every later draw would keep this alpha.
		gl.glColor4f(1, 1, 1, alpha);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);  

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// back to normal alpha
		gl.glColor4f(1, 1, 1, 1);

	}
	@Override
	public void drawXYWHC(int posX, int posY, int width, int height, float red, float green, float blue, float alpha) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// draw the sprite
		// use shared and pre-allocated buffer
		final IntBuffer vt = RendererOpenGL.vertexes;
		BufferUtils.setBuffer(vt, posX, posY, width, height);

		// select the atlas
		node.atlas.select();
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vt);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);

		// The tint multiplies the texel color channel by channel.
		gl.glColor4f(red,green,blue, alpha);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);  

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// back to normal alpha
		gl.glColor4f(1, 1, 1, 1);

	}
	@Override
	public void drawXYAZC(int posX, int posY, float axisAngle, float scaleXYZ, float red, float green, float blue, float alpha) {
		if (RendererOpenGL.canDraw==false || freed==true) return;
		realize();
		// get GL
		GL10 gl = RendererOpenGL.getGl10();

		// select the atlas
		node.atlas.select();

		// Push Matrix
		gl.glPushMatrix();

		// move			
		gl.glTranslatef(posX, posY, 0);
		// rotate (radians to degrees)
		gl.glRotatef(57.29578f*axisAngle, 0f, 0f, 1f);
		// scale
		gl.glScalef(scaleXYZ, scaleXYZ, scaleXYZ);
		// draw the sprite
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, vtCenter);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, node.uv);

		gl.glColor4f(red,green,blue, alpha);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);  


		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// Pop Matrix
		gl.glPopMatrix();
		// back to normal alpha
		gl.glColor4f(1, 1, 1, 1);
	}
}
