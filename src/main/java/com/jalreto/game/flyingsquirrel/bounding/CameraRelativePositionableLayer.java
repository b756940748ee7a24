/*
 * Draws a layer fetched by index k at its camera-relative position, taking width and height from
 * that layer so the on-screen test matches the image.
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.elrinix.Layer;
import com.elrinix.LayerManager;

public class CameraRelativePositionableLayer extends CameraRelativeObject {

	public Layer layer;
	protected int k;
	// sera en fait facilement dessinable sur l'écran
	public CameraRelativePositionableLayer(int x, int y, int k) {
		super(x,y);
		this.X = x;
		this.Y = y;
		this.k = k;
		this.layer = LayerManager.get(k);
		this.width = layer.getWidth();
		this.height = layer.getHeight();
	}
	
	@Override
	public void onRenderProc() {
		// Skipped when off screen; the coordinates are truncated to int.
		if (layer != null && inOnScreen())
			layer.drawXY((int)(X + cameraAddX), (int)(Y + cameraAddY));
	}

	public int getK() {
		return k;
	}
	
}
