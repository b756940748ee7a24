/*
 * Binary-tree rectangle packing inside one AtlasSurface, where each node owns a rectangle of the
 * surface texture. insert descends to a free leaf and splits it until a cell exactly matches the
 * layer, plus an 8-pixel margin on clamped surfaces. It then binds the layer to that cell and
 * stores its texture coordinates. free unbinds a cell, and remove collapses parents whose children
 * are all free. flushBitmap uploads a layer's pixels into its cell through the shared GL10
 * context.
 */
package com.elrinix;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.elrinix.utils.BitmapUtils;
import com.elrinix.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class AtlasNode {
	/**
	 * The root has no parent; a split sets both children together, so a node has either both
	 * children or neither.
	 */
	public AtlasNode parent, childL, childR;
	public AtlasSurface atlas;
	public AtlasRect rect;
	/**
	 * True while a layer occupies this leaf; a bound leaf is never split or reused until it is
	 * freed.
	 */
	public boolean bind;
	public IntBuffer uv;
	
	public AtlasNode(AtlasNode parent, int left, int top, int right, int bottom) {
		rect = new AtlasRect(left, top, right, bottom);
		if (parent != null) atlas = parent.atlas;
		this.parent = parent;
		bind = false;
	}
	
	public AtlasNode insert(LayerOpenGL layer) {
		AtlasNode node;
		
		if (!isLeaf()) {
			node = childL.insert(layer);
			if (node == null) node = childR.insert(layer);
		}
		else {
			if (bind) node = null;
			else {
				int w, h;
				
				// Clamped surfaces reserve 4 pixels on each side, so a 100x50 layer needs a 108x58
				// cell.
				if (atlas.clamp) { w = layer.width + 8; h = layer.height + 8; }
				else { w = layer.width; h = layer.height; }
				
				// 0 means too small, 1 means an exact fit (bind here), and -1 means larger (split
				// and recurse).
				int r = rect.fit(w, h);
				if (r == 0) node = null;
				else if (r == 1) {
					bind = true;
					layer.node = this;
					
					uv = BufferUtils.createIntBuffer(8);
					int su, sv, eu, ev;
					
					// The UVs cover only the inner image and exclude the 4-pixel margin.
					if (atlas.clamp) {
						su = atlas.toU(rect.left + 4);
						sv = atlas.toV(rect.top + 4);
						eu = atlas.toU(rect.right - 4);
						ev = atlas.toV(rect.bottom - 4);
					}
					else {
						su = atlas.toU(rect.left);
						sv = atlas.toV(rect.top);
						eu = atlas.toU(rect.right);
						ev = atlas.toV(rect.bottom);
					}
					
					((Buffer) uv).position(0);
					// Corners are stored left-top, right-top, left-bottom, right-bottom, in
					// toU/toV units.
					uv.put(su); uv.put(sv);
					uv.put(eu); uv.put(sv);
					uv.put(su); uv.put(ev);
					uv.put(eu); uv.put(ev);
					((Buffer) uv).position(0);
					
					node = this;
				}
				else {
					// Splits along the axis with more spare room, so the left child matches the
					// cell on one axis. Example: a 256x256 leaf and a 108x58 cell give dw 148 and
					// dh 198, which cuts a 256x58 top strip. Recursing, that strip gives dw 148
					// and dh 0, and the split cuts a 108x58 cell that fits exactly.
					int dw = rect.width - w;
					int dh = rect.height - h;
					
					if (dw > dh) {
						childL = new AtlasNode(this, rect.left, rect.top, rect.left + w, rect.bottom);
						childR = new AtlasNode(this, rect.left + w, rect.top, rect.right, rect.bottom);
					}
					else {
						childL = new AtlasNode(this, rect.left, rect.top, rect.right, rect.top + h);
						childR = new AtlasNode(this, rect.left, rect.top + h, rect.right, rect.bottom);
					}
					
					// The left child already matches the cell on one axis, so at most one more
					// split follows before an exact fit.
					node = childL.insert(layer);
				}
			}
		}
		
		return node;
	}
	
	public boolean isLeaf() { return (childL == null && childR == null); }
	public boolean isFree() { return (childL == null && childR == null && !bind); }
	
	/**
	 * Only a bound node that has a parent is released; its parent then decides whether to
	 * collapse.
	 */
	public void free() {
		if (parent != null && bind) {
			uv = null;
			bind = false;
			RendererOpenGL.getGl10();
			parent.remove(this);
		}
	}
	
	/**
	 * Drops both children once neither holds a layer or a subtree, then asks its own parent to do
	 * the same, which merges free space back up the tree; the root never drops its children.
	 */
	public void remove(AtlasNode n) {
		if (n != null) {
			if (childL == n || childR == n) {
				if (isLFree() && isRFree()) {
					if (parent != null) {
						RendererOpenGL.getGl10();
						childL = null;
						childR = null;
						parent.remove(this);
					}
				}
			}
		}
	}
	
	private boolean isLFree() {
		return (childL == null) ? true : childL.isFree();
	}
	
	private boolean isRFree() {
		return (childR == null) ? true : childR.isFree();
	}
	
	/**
	 * With edge 0, the bitmap replaces the whole texture image. With edge 1,
	 * RendererOpenGL.atlasPixels overwrites the cell and the bitmap is drawn 4 pixels in. Edge 2
	 * does the same and also fills the margin by repeating the bitmap's border pixels.
	 */
	public void flushBitmap(Bitmap bitmap, int edge) {
		GL10 gl = RendererOpenGL.getGl10();
		
		// Binds this surface's texture, creating it first if needed, so the uploads below go to
		// it.
		atlas.select();
		
		if (edge == 0) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		else if (edge == 1) {
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left, rect.top, rect.width, rect.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, RendererOpenGL.atlasPixels);
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4, rect.top + 4, bitmap);
		}
		else if (edge == 2) {
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left, rect.top, rect.width, rect.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, RendererOpenGL.atlasPixels);
			
			int [] pixels = BitmapUtils.extractPixels(bitmap);
			boolean littleEndian = BufferUtils.isLittleEndian();
			int i, r, g, b, a;
			
			// Reorders Android's ARGB ints so that the bytes in memory read R, G, B, A, as GL_RGBA
			// with GL_UNSIGNED_BYTE expects; the swap depends on platform byte order.
			for (i = pixels.length - 1; i >= 0; i--) {
				r = (pixels[i] >> 16) & 0xFF;
				g = (pixels[i] >> 8) & 0xFF;
				b = pixels[i] & 0xFF;
				a = pixels[i] >> 24;
				
				if (littleEndian) pixels[i] = (a << 24) | (b << 16) | (g << 8) | (r);
				else pixels[i] = (r << 24) | (g << 16) | (b << 8) | (a);
			}
			
			IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4, rect.top + 4, bitmap.getWidth(), bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
			((Buffer) pixelBuffer).rewind();
			
			// The top row is widened by 3 copies of each corner pixel, so a width of 100 gives 106
			// ints written from 3 pixels left of the image. This row fills the 3 rows above the
			// image, and the bottom row is then built the same way for the 3 rows below.
			int [] vertPixelsUP = new int[bitmap.getWidth() + 6];
			
			vertPixelsUP[0] = pixels[0];
			vertPixelsUP[1] = pixels[0];
			vertPixelsUP[2] = pixels[0];
			
			for (i = 3; i < bitmap.getWidth() + 3; i++)
				vertPixelsUP[i] = pixels[i - 3];
			
			vertPixelsUP[bitmap.getWidth() + 3] = pixels[bitmap.getWidth() - 1];
			vertPixelsUP[bitmap.getWidth() + 4] = pixels[bitmap.getWidth() - 1];
			vertPixelsUP[bitmap.getWidth() + 5] = pixels[bitmap.getWidth() - 1];
			
			IntBuffer pixelBufferUP = IntBuffer.wrap(vertPixelsUP);
			
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 - 1, bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			((Buffer) pixelBufferUP).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 - 2, bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			((Buffer) pixelBufferUP).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 - 3, bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			
			
			vertPixelsUP[0] = pixels[bitmap.getWidth() * (bitmap.getHeight() - 1)];
			vertPixelsUP[1] = pixels[bitmap.getWidth() * (bitmap.getHeight() - 1)];
			vertPixelsUP[2] = pixels[bitmap.getWidth() * (bitmap.getHeight() - 1)];
			
			for (i = 3; i < bitmap.getWidth() + 3; i++)
				vertPixelsUP[i] = pixels[bitmap.getWidth() * (bitmap.getHeight() - 1) + i - 3];
			
			vertPixelsUP[bitmap.getWidth() + 3] = pixels[bitmap.getWidth() * bitmap.getHeight() - 1];
			vertPixelsUP[bitmap.getWidth() + 4] = pixels[bitmap.getWidth() * bitmap.getHeight() - 1];
			vertPixelsUP[bitmap.getWidth() + 5] = pixels[bitmap.getWidth() * bitmap.getHeight() - 1];
			
			pixelBufferUP = IntBuffer.wrap(vertPixelsUP);
			
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 + bitmap.getHeight(), bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			((Buffer) pixelBufferUP).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 + bitmap.getHeight() + 1, bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			((Buffer) pixelBufferUP).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4 + bitmap.getHeight() + 2, bitmap.getWidth() + 6, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferUP);
			
			// The left and right columns are copied into the 3 columns beside the image on each
			// side, which leaves the outermost margin pixel as atlasPixels wrote it.
			int [] vertPixelsLEFT = new int[bitmap.getHeight()];
			
			for (i = 0; i < bitmap.getHeight(); i++)
				vertPixelsLEFT[i] = pixels[bitmap.getWidth() * i];
	
			IntBuffer pixelBufferLEFT = IntBuffer.wrap(vertPixelsLEFT);
			
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 1, rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
			((Buffer) pixelBufferLEFT).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 2, rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
			((Buffer) pixelBufferLEFT).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 - 3, rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
			((Buffer) pixelBufferLEFT).rewind();
			
			for (i = 0; i < bitmap.getHeight(); i++)
				vertPixelsLEFT[i] = pixels[bitmap.getWidth() * (i + 1) - 1];
			
			pixelBufferLEFT = IntBuffer.wrap(vertPixelsLEFT);
			
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 + bitmap.getWidth(), rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
			((Buffer) pixelBufferLEFT).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 + bitmap.getWidth() + 1, rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
			((Buffer) pixelBufferLEFT).rewind();
			gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, rect.left + 4 + bitmap.getWidth() + 2, rect.top + 4, 1, bitmap.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBufferLEFT);
		}
	}
}
