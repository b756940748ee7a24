/*
 * One texture-backed atlas page holding a packing tree whose root covers the whole surface. The
 * constructor touches no GL state; the texture is created by the first select that finds a GL10
 * context, and every select then binds it for uploads or drawing.
 */
package com.elrinix;

import com.elrinix.utils.BufferUtils;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class AtlasSurface
{
	protected AtlasNode root;
	
	protected int width, height;
	
	protected int handle;
	
	/**
	 * Selects clamp-to-edge wrapping and makes nodes reserve a 4-pixel margin around each layer.
	 */
	protected boolean clamp;
	/**
	 * True until the texture exists; while no GL10 context is available, select keeps retrying and
	 * binds the handle field as it stands.
	 */
	protected boolean flush;
	
	public AtlasSurface(int w, int h, boolean clampEdges)
	{
		root = new AtlasNode(null, 0, 0, w, h);
		root.atlas = this;
		clamp = clampEdges;
		width = w;
		height = h;
		flush = true;
	}
	
	public AtlasNode insert(LayerOpenGL layer) { return root.insert(layer); }
	
	public void select()
	{
		if (flush)
		{
			GL10 gl = RendererOpenGL.getGl10();
			
			if (gl != null)
			{
				handle = RendererOpenGL.createTextureHandle();
				
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
				gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
				
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				
				if (clamp)
				{
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
				}
				else
				{
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
				}
				
				// Allocates width by height RGBA storage with no data; AtlasNode.flushBitmap fills
				// cells later.
				gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA,GL10.GL_UNSIGNED_BYTE, null);
				
				flush = false;
			}
		}
		
		RendererOpenGL.bindTexture(handle);
	}
	
	public void draw(GL10 gl)
	{
		if (gl != null)
		{
			// Draws the whole page as one quad sized to Engine's virtual width and height.
			IntBuffer vt = BufferUtils.makeSquare(0, 0, Engine.getVirtualWidth(), Engine.getVirtualHeight());
			IntBuffer uv = BufferUtils.makeSquare(0, 0, 1, 1);
			
			select();
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			
			gl.glVertexPointer(2, GL10.GL_FIXED, 0, vt);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, uv);
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}
	}
	
	/**
	 * Scales a pixel offset by 65536 / width. For example, width 512 and u 256 give 32768.
	 */
	public int toU(float u) { return (int)(65536.0f / width * u); }
	/**
	 * Same scaling against height; in GL_FIXED, 65536 stands for 1.0, so an offset of the full
	 * height maps to the texture's far edge.
	 */
	public int toV(float v) { return (int)(65536.0f / height * v); }
}
