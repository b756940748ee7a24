package com.jalreto.game.cardsLib;

/**
 * What a deck accepts.
 */
public abstract class DeckRules {

	/**
	 * Cleared by disable: the deck then takes nothing through the run form of canPush.
	 */
	protected boolean enabled = true;

	/**
	 * Whether the card c may go from from onto to.
	 */
	public abstract boolean canPush(Deck<?> from, Deck<?> to, Card c);

	/**
	 * Whether the run cards[position] to the last card of from may go onto to. By default it is the
	 * rule for the run's first card.
	 */
	public boolean canPush(Deck<?> from, Deck<?> to, Card[] cards, int position) {
		return enabled && canPush(from, to, cards[position]);
	}

	public void disable() {
		enabled = false;
	}
}
