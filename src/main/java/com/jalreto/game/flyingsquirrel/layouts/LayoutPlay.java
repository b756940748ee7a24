/*
 * Holds the gameplay screen's layout; show and hide switch its visibility and input on or off
 * together.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import com.elrinix.node.Container;

public class LayoutPlay extends Container {

	public LayoutPlay() {
		onEnter();
	}

	public void onEnter() {
	}

	public void hide() {
		setEnabled(false);
		setVisible(false);
	}

	public void show() {
		setEnabled(true);
		setVisible(true);
	}

}
