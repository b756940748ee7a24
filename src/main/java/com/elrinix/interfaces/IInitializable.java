/*
 * Two no-argument callbacks, onInitialize and onTerminate, with no return value.
 */
package com.elrinix.interfaces;

public interface IInitializable {
	void onInitialize();

	void onTerminate();
}
