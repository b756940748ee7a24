package com.jalreto.game.lib.transition;

import android.os.SystemClock;

/**
 * Times a fade: value goes from 0 (hidden) to 1 (shown) on show, back to 0 on hide, over
 * duration ms, as refreshTime is called each frame. At the end the Transitionable is told.
 */
public class Transition {

	public static long duration = 300;

	public boolean inTransition;
	Transitionable target;
	boolean showing = true;
	long start;
	// A new Transition is shown, as a new node is visible.
	float value = 1;

	public Transition(Transitionable target) {
		this.target = target;
	}

	public void show() {
		showIn(0);
	}

	/**
	 * Starts to show after delay ms; value stays 0 until then.
	 */
	public void showIn(long delay) {
		start(true, delay);
	}

	public void hide() {
		start(false, 0);
	}

	void start(boolean show, long delay) {
		showing = show;
		// Goes on from the current value, so a hide during a show turns back without a jump.
		float done = show ? value : 1 - value;
		start = SystemClock.elapsedRealtime() + delay - (long) (done * duration);
		inTransition = true;
	}

	public void refreshTime() {
		if (!inTransition) {
			return;
		}
		float f = (SystemClock.elapsedRealtime() - start) / (float) duration;
		if (f < 0) {
			f = 0;
		}
		if (f >= 1) {
			f = 1;
			inTransition = false;
		}
		value = showing ? f : 1 - f;
		if (!inTransition) {
			if (showing) {
				target.onShow();
			} else {
				target.onHide();
			}
		}
	}

	/**
	 * 0 hidden, 1 shown.
	 */
	public float value() {
		return value;
	}
}
