package com.jalreto.game.cardsLib;

/**
 * An animation a card runs on each action step (Card.addAnim). Its times are Clock.t times;
 * endPause moves them by the time spent paused.
 */
public abstract class CardAnim {

	/**
	 * When the animation starts, and the time of its last step.
	 */
	protected long start, last;
	protected boolean paused;
	long pausedAt;

	public CardAnim(long delay) {
		start = Clock.t + delay;
		last = start;
	}

	/**
	 * One step on c; true when the animation is over.
	 */
	public abstract boolean visit(Card c);

	public void startPause() {
		if (!paused) {
			pausedAt = Clock.t;
			paused = true;
		}
	}

	public void endPause() {
		if (paused) {
			start += Clock.t - pausedAt;
			last += Clock.t - pausedAt;
			paused = false;
		}
	}
}
