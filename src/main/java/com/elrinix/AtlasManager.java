/*
 * Packs layers into a growing list of atlas surfaces that all share one fixed size: insert tries
 * each surface in list order and appends a new edge-clamped surface only when none has room.
 */
package com.elrinix;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

final class AtlasManager {
	
	public int width, height;
	
	public ArrayList<AtlasSurface> atlas = new ArrayList<AtlasSurface>();
	
	public AtlasManager(int w, int h) {
		width = w;
		height = h;
	}
	
	public void clear() { atlas.clear(); }
	public int getSize() { return atlas.size(); }
	public AtlasSurface get(int index) { return atlas.get(index); }
	
	public AtlasNode insert(LayerOpenGL layer) {
		AtlasNode node;
		int size = atlas.size();
		
		for (int a = 0; a < size; a++) {
			node = atlas.get(a).insert(layer);
			if (node != null) return node;
		}
		
		AtlasSurface surface = new AtlasSurface(width, height, true);
		atlas.add(surface);
		// Can still return null when the layer plus its padding is larger than a whole surface.
		node = surface.insert(layer);
		
		return node;
	}
	
	public void draw(GL10 gl, int index) {
		if (atlas.size() > 0) {
			// Clamps the index into range, so with 3 surfaces an index of 5 draws surface 2 and -1
			// draws surface 0.
			if (index < 0) index = 0;
			if (index >= getSize()) index = getSize() - 1;
			if (index >= 0) get(index).draw(gl);
		}
	}
}
