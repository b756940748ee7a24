/*
 * Two no-argument callbacks, onEnter and onLeave, with no return value.
 */
package com.elrinix.interfaces;

public interface IEnterable {
	void onEnter();

	void onLeave();
}
