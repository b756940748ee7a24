/*
 * Draws a layer looked up by index k, rotated by angle, scaled by zoom and blended with alpha,
 * centred on the object's centre. Width and height come from the layer.
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.elrinix.Layer;
import com.elrinix.LayerManager;

public class PositionableLayer extends PositionableObject {

	public float angle;
	public float zoom = 1;
	public float alpha = 1;
	public Layer layer;
	int k;
	// sera en fait facilement dessinable sur l'écran
	public PositionableLayer(int x, int y, int k) {
		super(x,y);
		this.X = x;
		this.Y = y;
		this.layer = LayerManager.get(k);
		this.width = layer.getWidth();
		this.height = layer.getHeight();
	}
	
	/**
	 * Same as the three-argument constructor, but also sets alpha.
	 */
	public PositionableLayer(int x, int y, int k, float alpha) {
		super(x,y);
		this.X = x;
		this.Y = y;
		this.layer = LayerManager.get(k);
		this.width = layer.getWidth();
		this.height = layer.getHeight();
		this.alpha = alpha;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	@Override
	public void onRenderProc() {
		// Passes the centre, not the top-left corner, and skips drawing when inOnScreen is false.
		if (layer != null && inOnScreen())
			layer.drawXYAZB((int)getCenterX(), (int)getCenterY(), angle, zoom, alpha);
	}

	public int getK() {
		return k;
	}
	
}
