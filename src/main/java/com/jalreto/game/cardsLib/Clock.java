package com.jalreto.game.cardsLib;

/**
 * The time of the frame being drawn (SystemClock.elapsedRealtime, set by Game.onRender), that card
 * animations read.
 */
public class Clock {
	public static long t;
}
