/*
 * One no-argument callback, onRender, with no return value.
 */
package com.elrinix.interfaces;

public interface IRenderable {
	void onRender();
}
