package com.jalreto.game.cardsLib;

/**
 * Moves cards by itself on a tap: each call tells whether a card moved, and the deck then records
 * the move.
 */
public interface AutoMover {

	/**
	 * Double tap at x, y on d.
	 */
	boolean automoveDouble(Deck<?> d, int x, int y);

	/**
	 * Simple tap at x, y on d.
	 */
	boolean automoveSimple(Deck<?> d, int x, int y);
}
