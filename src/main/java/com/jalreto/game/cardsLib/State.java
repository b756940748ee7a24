package com.jalreto.game.cardsLib;

import java.util.ArrayList;

/**
 * The move history. Each State is the content of every deck (cards and their faces) at one step.
 * step records the decks after a move, back and next undo and redo, retry goes back to the deal
 * and remove forgets the game. The first step after remove, or ever, records a new deal: a game
 * calls remove, deals, then step.
 */
public class State {

	static ArrayList<State> history = new ArrayList<State>();
	/**
	 * Index in history of what the decks show; it is also the number of moves.
	 */
	static int current = -1;
	/**
	 * Set by remove: no undo or redo, and the next step starts a new history.
	 */
	static boolean removed;

	Deck<?>[] decks;
	Card[][] cards;
	boolean[][] backs;
	/**
	 * Chrono time of the step.
	 */
	long time;

	State(long time) {
		this.time = time;
		decks = Deck.allDecks.toArray(new Deck<?>[Deck.allDecks.size()]);
		cards = new Card[decks.length][];
		backs = new boolean[decks.length][];
		for (int i = 0; i < decks.length; i++) {
			Deck<?> d = decks[i];
			cards[i] = new Card[d.last];
			backs[i] = new boolean[d.last];
			for (int j = 0; j < d.last; j++) {
				cards[i][j] = d.cards[j];
				backs[i][j] = d.cards[j].backB;
			}
		}
	}

	/**
	 * Puts the cards back in their decks, with their faces, and lets the decks align them.
	 */
	void load() {
		for (int i = 0; i < decks.length; i++) {
			Deck<?> d = decks[i];
			d.last = cards[i].length;
			for (int j = 0; j < d.last; j++) {
				Card c = cards[i][j];
				d.cards[j] = c;
				c.myDeck = d;
				c.stopAnim();
				// A dragged or cascading card slides back from where it is drawn.
				c.animNoDx();
				if (c.backB != backs[i][j]) {
					if (backs[i][j]) {
						c.showBack();
					} else {
						c.showFront();
					}
				}
				c.z(++Card.maxz);
			}
			d.align();
		}
	}

	public static void step(long time) {
		if (removed) {
			history.clear();
			current = -1;
			removed = false;
		}
		// A move after an undo drops the moves that could be redone.
		while (history.size() > current + 1) {
			history.remove(history.size() - 1);
		}
		history.add(new State(time));
		current++;
	}

	public static void back() {
		if (!removed && current > 0) {
			history.get(--current).load();
		}
	}

	public static void next() {
		if (!removed && current < history.size() - 1) {
			history.get(++current).load();
		}
	}

	/**
	 * The same deal again, from time 0.
	 */
	public static void retry() {
		if (history.isEmpty()) {
			return;
		}
		State deal = history.get(0);
		history.clear();
		history.add(deal);
		current = 0;
		removed = false;
		deal.load();
		Game.chrono.reset();
	}

	/**
	 * Forgets the game, e.g. once won: its moves can no longer be undone or redone. Its deal stays
	 * for retry until the next step.
	 */
	public static void remove() {
		removed = true;
	}

	public static int moves() {
		return current < 0 ? 0 : current;
	}
}
