package com.elrinix.node;

import java.util.ArrayList;

/**
 * Extension of the Node class that can contain child entities
 */
public class Container extends Node {
	/**
	 * Every mutation and traversal locks on this list object. List order is draw order: later
	 * children are drawn on top.
	 */
	private ArrayList<Node> children;
	
	public Container() {
		super();
		children = new ArrayList<Node>();
	}
	
	@Override
	public void onAction() {
		// A disabled container skips all its children, whatever their own flags. The container's
		// own process runs before its children in the same pass.
		if(enabled) {
			onActionProc();
			actionChildren();
		}
	}
	
	@Override
	public void onRender() {
		// The container draws before its children, so children appear over it.
		if(visible) {
			onRenderProc();
			renderChildren();
		}
	}
	
	/**
	 * Make all children render themselves.
	 */
	public void renderChildren() {
		// The size check outside the lock is only a shortcut; the count is read again under the
		// lock.
		if(children.size() > 0) {
			synchronized(children) {
				// The count is fixed for the pass. A child that removes nodes from this container
				// during the pass causes IndexOutOfBoundsException; nodes it adds are first
				// visited on the next pass.
				int n = children.size();
				Node e;
				for(int i = 0; i < n; i++) {
					e = children.get(i);
					if(e.visible) e.onRender();
				}
			}
		}
	}
	
	/**
	 * Make all children execute their action process.
	 */
	public void actionChildren() {
		if(children.size() > 0) {
			synchronized(children) {
				int n = children.size();
				Node e;
				for(int i = 0; i < n; i++) {
					e = children.get(i);
					if(e.enabled) e.onAction();
				}
			}
		}
	}
	
	/**
	 * Move the given Node to the end of the children list, so it is rendered last
	 * @param n Node to move
	 */
	public void bringToFront(Node n) {
		if(n != null) {
			synchronized(children) {
				// Only a node that is already a child is moved; otherwise nothing happens.
				if(children.contains(n)) {
					children.remove(n);
					children.add(n);
				}
			}
		}
	}
	
	/**
	 * Returns the number of children instances.
	 */
	public int childCount() {
		return children.size();
	}
	
	/**
	 * Return the child at the specified index.
	 */
	public Node getChild(int pos) {
		return children.get(pos);
	}
	
	/**
	 * Returns whether or not the current Node owns children.
	 */
	public boolean hasChild() {
		return children.size() > 0;
	}
	
	/**
	 * Insert a child instance at the specified position.
	 * @param p Node instance to add
	 * @param pos Position to insert the Node at.
	 */
	public void addChildAt(Node p, int pos) {
		if(p != null) {
			synchronized(children) {
				// pos must lie between 0 and size inclusive, or IndexOutOfBoundsException is
				// thrown. The node is not removed from any previous parent's list.
				children.add(pos, p);
				p.setParent(this);
			}
		}
	}
	
	/**
	 * Add a child node instance at the end of the list.
	 * @param p Node instance to add
	 */
	public void addChild(Node p) {
		if(p != null) {
			synchronized(children) {
				children.add(p);
				p.setParent(this);
			}
		}
	}
	
	
	/**
	 * Remove the child at the given position
	 * @param pos Position of the node to remove
	 */
	public void removeChildAt(int pos) {
		synchronized(children) {
			// An out-of-range pos throws IndexOutOfBoundsException. The add methods never store
			// null.
			Node p = children.remove(pos);
			if(p != null) p.setParent(null);
		}
	}
	
	/**
	 * Remove the specified child instance.
	 * @param p Instance of node to remove
	 */
	public void removeChild(Node p) {
		if(p != null) {
			synchronized(children) {
				if(children.contains(p)) {
					children.remove(p);
					p.setParent(null);
				}
			}
		}
	}
	
	/**
	 * Remove all children instancs.
	 */
	public void removeAllChildren() {
		if(children.size() > 0) {
			synchronized(children) {
				int n = children.size();
				Node e;
				for(int i = 0; i < n; i++) {
					e = children.get(i);
					e.setParent(null);
				}
				children.clear();
			}
		}
	}
	
	/**
	 * Clear the whole list of children.
	 */
	public void clear() {
		// Unlike removeAllChildren, the old children keep their parent reference.
		synchronized(children) {
			children.clear();
		}
	}
}
