package com.elrinix.node;

import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.interfaces.IMoveable;
import com.elrinix.interfaces.IRotable;
import com.elrinix.interfaces.ISizeable;

/**
 * Visual object with rotation and zoom properties.
 */
public class Sprite extends Node implements ISizeable, IMoveable, IRotable {
	protected Layer layer;
	/**
	 * The centre offsets change only through setWidth and setHeight. They stay 0 until those are
	 * called and do not follow the layer's size.
	 */
	protected float centerX;
	protected float centerY;
	protected float x;
	protected float y;
	/**
	 * Rotation uses a fixed pivot of 0,0: getPivotX and getPivotY return 0, and the pivot setters
	 * ignore their argument.
	 */
	protected float angle;
	/**
	 * The zoom starts at 0. In onRenderProc both 0 and 1 mean unscaled.
	 */
	protected float zoom;
	/**
	 * Width and height are not passed to the layer when drawing.
	 */
	protected float w;
	protected float h;

	/**
	 * Default constructor
	 */
	protected Sprite() {
	}
	
	/**
	 * Return this element's x center offset.
	 * @return Half of the width
	 */
	public float getCenterX() {
		return centerX;
	}
	
	/**
	 * Return this element's y center offset.
	 * @return Half of the height
	 */
	public float getCenterY() {
		return centerY;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IMoveable#getX()
	 */
	public float getX() {
		return x;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IMoveable#getY()
	 */
	public float getY() {
		return y;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IMoveable#setX(float)
	 */
	public void setX(float v) {
		/* Set X */
		x = v;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IMoveable#setY(float)
	 */
	public void setY(float v) {
		/* Set Y */
		y = v;
	}
		
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#getAngle()
	 */
	public float getAngle() {
		return angle;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#setAngle(float)
	 */
	public void setAngle(float v) {
		angle = v;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#getPivotX()
	 */
	public float getPivotX() {
		/* Return 0 */
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#getPivotY()
	 */
	public float getPivotY() {
		/* Return 0 */
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#setPivotX(float)
	 */
	public void setPivotX(float v) {
		/* Nothing */
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRotable#setPivotY(float)
	 */
	public void setPivotY(float v) {
		/* Nothing */
	}
	
	/**
	 * Return the zoom factor
	 * @return Zoom factor
	 */
	public float getZoom() {
		return zoom;
	}
	
	/**
	 * Set the zoom factor
	 * @param v New zoom factor
	 */
	public void setZoom(float v) {
		zoom = v;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.ISizeable#getWidth()
	 */
	public float getWidth() {
		return w;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.ISizeable#getHeight()
	 */
	public float getHeight() {
		return h;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.ISizeable#setWidth(float)
	 */
	public void setWidth(float v) {
		w = v;
		// For example, a width of 64 gives a centerX of 32. Zoom does not change this value.
		centerX = 0.5f * v;
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.ISizeable#setHeight(float)
	 */
	public void setHeight(float v) {
		h = v;
		centerY = 0.5f * v;
	}
	
	/**
	 * Return the Layer instance associated with this node
	 * @return Layer instance of this Node
	 */
	public Layer getLayer() {
		return layer;
	}
	
	/**
	 * Set the Layer instance of this Node
	 * @param value New Layer instance
	 */
	public void setLayer(Layer value) {
		layer = value;
	}
	
	/**
	 * Set the Layer instance of this Node from a LayerManager K
	 * @param k Layer K
	 */
	public void setLayerFromK(int k) {
		// This does the same as setLayer(LayerManager.get(k)).
		layer = LayerManager.get(k);
	}
	
	/*
	 * Render stage
	 * @see com.elrinix.node.Node#onRenderProc()
	 */
	@Override
	public void onRenderProc() {
		/* Draw layer */
		if(layer != null) {
			// A zoom of 0 counts as unset, so a new sprite draws at natural size. Only other
			// values take the scaled path.
			if(zoom != 0 && zoom != 1) {
				// The int cast truncates toward zero: 10.9 draws at 10 and -0.5 draws at 0.
				layer.drawXYAZ((int)x, (int)y, angle, zoom);
			} else {
				layer.drawXYA((int)x, (int)y, angle);
			}
		}
	}
	
	/**
	 * Create an empty Sprite node
	 * @return New Sprite instance
	 */
	public final static Sprite create() {
		return new Sprite();
	}
	
	/**
	 * Create a new Sprite node from a k Layer (global).
	 * @param p k of the Layer instance
	 * @return New Sprite instance
	 */
	public final static Sprite createFromK(int p) {
		Sprite s = new Sprite();
		s.setLayer(LayerManager.get(p));
		return s;
	}	
}
