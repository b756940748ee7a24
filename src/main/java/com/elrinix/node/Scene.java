package com.elrinix.node;

import com.elrinix.Engine;
import com.elrinix.interfaces.IEnterable;
import com.elrinix.interfaces.IInitializable;

/**
 * Single unit of the tree of entities.
 */
public class Scene extends Container implements IEnterable, IInitializable {
	/**
	 * Both flags start false. The lifecycle methods only flip these flags, so overrides should
	 * call super to keep isInitialized and isReady accurate.
	 */
	protected boolean initialized;
	protected boolean ready;

	public void onEnter() {
		ready = true;
	}

	public void onLeave() {
		ready = false;
	}

	public void onInitialize() {
		initialized = true;
	}

	public void onTerminate() {
		initialized = false;
	}

	public boolean isInitialized() {
		return initialized;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	/**
	 * Scene backbutton event
	 */
	public void onBackButton() {
		
	}
	
	/**
	 * Scene remote call
	 * @param id Event ID
	 * @param o Event data
	 */
	public void onCall(int id, Object o) {
		/* Empty stub */
	}
	
	/**
	 * Forward a call to the Engine
	 * @param id Event ID
	 * @param o Event data
	 */
	public void call(int id, Object o) {
		// This hands the event to the static Engine; it does not call this scene's onCall
		// directly.
		Engine.call(id, o);
	}
	
	/**
	 * Forward a call to the Engine
	 * @param id Event ID
	 */
	public void call(int id) {
		Engine.call(id);
	}

}
