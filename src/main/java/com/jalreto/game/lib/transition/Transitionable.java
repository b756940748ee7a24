package com.jalreto.game.lib.transition;

/**
 * Told by its Transition when a show or a hide is over.
 */
public interface Transitionable {

	void onShow();

	void onHide();
}
