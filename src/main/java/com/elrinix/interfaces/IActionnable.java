/*
 * A single no-argument callback, onAction, with no return value.
 */
package com.elrinix.interfaces;

public interface IActionnable {
	void onAction();
}
