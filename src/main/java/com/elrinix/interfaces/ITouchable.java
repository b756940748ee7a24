package com.elrinix.interfaces;

/**
 * Touch listener; coordinates are virtual pixels. Returns true when the event was handled.
 */
public interface ITouchable {
	boolean onProcessTouchDown(int x, int y);

	boolean onProcessTouchMove(int x, int y);

	boolean onProcessTouchUp(int x, int y);
}
