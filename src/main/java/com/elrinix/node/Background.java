package com.elrinix.node;

import com.elrinix.Layer;
import com.elrinix.LayerManager;

/**
 * Drawing happens in onRender itself, not onRenderProc, so overriding onRenderProc in a subclass
 * has no effect. onAction does nothing, so the enabled flag changes nothing here.
 */
public class Background extends Node {
	protected Layer layer;
	
	/**
	 * Default constructor
	 */
	protected Background() {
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
	
	/*
	 * Action stage
	 * @see com.elrinix.node.Node#onAction()
	 */
	@Override
	public void onAction() {
	}
	
	/*
	 * Render stage
	 * @see com.elrinix.node.Node#onRender()
	 */
	@Override
	public void onRender() {
		/* Draw layer */
		if(visible && layer != null) layer.draw();
	}
	
	/**
	 * Create an empty Background node
	 * @return New Background instance
	 */
	public final static Background create() {
		return new Background();
	}
	
	/**
	 * Create a new Background node from a k Layer (global).
	 * @param p k of the Layer instance
	 * @return New Background instance
	 */
	public final static Background createFromK(int p) {
		Background b = new Background();
		// A null layer is allowed; onRender skips drawing until a layer is set.
		b.setLayer(LayerManager.get(p));
		return b;
	}
	
	/**
	 * Create a new Background node from an image stored in the application's resources.
	 * @param p Resource ID
	 * @return New Background instance
	 */
	public final static Background createFromRes(int p) {
		Background b = new Background();
		b.setLayer(Layer.createFromRes(p));
		return b;
	}
	
	/**
	 * Create a new Background node from an image stored in the application's assets.
	 * @param p Asset file name
	 * @return New Background instance
	 */
	public final static Background createFromAssets(String p) {
		Background b = new Background();
		b.setLayer(Layer.createFromAssets(p));
		return b;
	}
	
	/**
	 * Create a new Background node from a Layer instance.
	 * @param p Layer instance
	 * @return New Background instance
	 */
	public final static Background createFromLayer(Layer p) {
		// The given Layer is stored by reference, so it can be shared with other nodes. A null
		// Layer gives a node that draws nothing.
		Background b = new Background();
		b.setLayer(p);
		return b;
	}

	
}
