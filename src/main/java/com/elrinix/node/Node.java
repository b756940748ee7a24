package com.elrinix.node;

import com.elrinix.interfaces.IActionnable;
import com.elrinix.interfaces.IRenderable;

/**
 * The basic entity unit that can be used in a Scene tree.
 */
public class Node implements IActionnable, IRenderable {
	/* Entities variables */
	protected Node parent;
	/**
	 * The id defaults to 0. Nothing here enforces unique ids.
	 */
	protected int id;
	protected boolean visible = true;
	protected boolean enabled = true;
	
	/**
	 * Action process
	 */
	public void onActionProc() {
	}
	
	/**
	 * Rendering process
	 */
	public void onRenderProc() {
	}
	
	/**
	 * Reset hook, does nothing by default
	 */
	public void onReset() {
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IActionnable#onAction()
	 */
	public void onAction() {
		// Containers also test a child's flag before calling this, so the flag is read twice. Both
		// checks must agree for the node to run.
		if(enabled) onActionProc();
	}
	
	/* (non-Javadoc)
	 * @see com.elrinix.interfaces.IRenderable#onRender()
	 */
	public void onRender() {
		if(visible) onRenderProc();
	}
	
	/**
	 * Return this node's parent.
	 */
	public Node getParent() {
		return parent;
	}
	
	/**
	 * Set/Change the parent of this node.
	 * @param p New parent
	 */
	public void setParent(Node p) {
		// This only records the back reference and does not add the node to p's children.
		// Container's add and remove methods keep the two in step.
		parent = p;
	}
	
	/**
	 * Return the state of the action process
	 * @return True if enabled, otherwise false
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Set the state of the action process.
	 * @param v True to enable, false to disable
	 */
	public void setEnabled(boolean v) {
		enabled = v;
	}
	
	/**
	 * Return the Node visibility state
	 * @return True if visible, otherwise false
	 */
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Set the Node visibility state
	 * @param v True to show, false to hide
	 */
	public void setVisible(boolean v) {
		visible = v;
	}
	
	/**
	 * Return this node's ID
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Set this Node's ID
	 * @param v New ID
	 */
	public void setId(int v) {
		id = v;
	}

}
