package com.jalreto.game.lib.transition;

import com.elrinix.ui.Control;

/**
 * A Control that fades in and out. Showing makes it visible at once and enabled at the end of the
 * fade; hiding disables it at once and makes it invisible at the end. Each frame transition(t)
 * gets the fade value, 0 hidden to 1 shown.
 */
public class TransitionNode extends Control implements Transitionable {

	protected Transition t = new Transition(this);
	/**
	 * Also told when a show or a hide is over; may be null.
	 */
	Transitionable listener;

	public TransitionNode(Transitionable listener) {
		this.listener = listener;
	}

	public void show() {
		showIn(0);
	}

	public void showIn(long delay) {
		t.showIn(delay);
		setVisible(true);
	}

	public void hide() {
		t.hide();
		setEnabled(false);
	}

	/**
	 * Called each frame with the fade value; draw with it.
	 */
	public void transition(float t) {
	}

	@Override
	public void onShow() {
		setEnabled(true);
		if (listener != null) {
			listener.onShow();
		}
	}

	@Override
	public void onHide() {
		setVisible(false);
		if (listener != null) {
			listener.onHide();
		}
	}

	@Override
	public void onRender() {
		// Refreshed before the visibility test, so a hidden node called directly still ends its fade.
		t.refreshTime();
		transition(t.value());
		super.onRender();
	}
}
