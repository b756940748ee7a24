package com.jalreto.game.cardsLib;

import android.os.SystemClock;

/**
 * Game time, in ms, that pause stops and continue_ goes on with.
 */
public class Chrono {

	long start, pausedAt;
	boolean paused;

	public Chrono() {
		reset();
	}

	/**
	 * Back to 0, running.
	 */
	public void reset() {
		start = SystemClock.elapsedRealtime();
		paused = false;
	}

	public void pause() {
		if (!paused) {
			pausedAt = SystemClock.elapsedRealtime();
			paused = true;
		}
	}

	public void continue_() {
		if (paused) {
			start += SystemClock.elapsedRealtime() - pausedAt;
			paused = false;
		}
	}

	public long time() {
		return (paused ? pausedAt : SystemClock.elapsedRealtime()) - start;
	}

	/**
	 * Minutes and seconds, e.g. "2:05".
	 */
	public String getText() {
		long s = time() / 1000;
		return s / 60 + (s % 60 < 10 ? ":0" : ":") + s % 60;
	}
}
