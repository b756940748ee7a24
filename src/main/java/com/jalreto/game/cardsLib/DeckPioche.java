/*
 * A draw pile that turns cards face up onto a linked pile, called tas, when touched, and refills
 * itself face down from tas once it runs out. Its rules refuse every push, so cards leave it only
 * through next(), which records each draw or refill with State.step.
 */
package com.jalreto.game.cardsLib;

import com.elrinix.Engine;
import com.elrinix.interfaces.ITouchable;

public class DeckPioche extends Deck<DeckPioche.PiocheRules> implements ITouchable {
	int num = 1;
	Deck<?> tas;

	public DeckPioche(int nbCards, Deck<?> tas) {
		super("Pioche", nbCards, null);
		rules = new PiocheRules();
		rules.disable();
		this.tas = tas;
	}

	@Override
	public void align(){
		// Every card from index 0 up to last is stacked on the deck's own x, y, so the pile shows
		// as one stack.
		for (int p=0; p<last;p++)
			cards(p).xy(x, y);
	}
	
	@Override
	public void onActionProc() {
		Engine.addTouchListener(this);
	}
	
	@Override
	public boolean onProcessTouchDown(int x, int y) {
		if (hit(x, y))
			next();
		return false;
	}

	@Override
	public boolean onProcessTouchMove(int x, int y) {
		return false;
	}

	@Override
	public boolean onProcessTouchUp(int x, int y) {
		return false;
	}
	
	/**
	 * Set the number of cards discovered by click to three; the argument is ignored.
	 */
	public void setNum(int i) {
		num = 3;
	}

	/**
	 * discover 1 or more cards
	 */
	public void next() {
		Card c = pop();
		// A null pop is taken as an empty pile: all of tas is popped back in reverse order and
		// each card is turned face down.
		if (c == null){
			while (!tas.isEmpty()){
				c = tas.pop();
				c.noAnim();
				add(c);
				c.showBack();
			}
		}
		else
			for (int p=0; p<num;p++){
				// The first card was already popped above. For example, with num 3 and two cards
				// left, both move and the loop breaks on empty.
				if (p!=0)
					c = pop();
				c.noAnim();
				c.showFront();
				tas.add(c);
				align();
				if (isEmpty())
					break;
			}
		State.step(Game.chrono.time());
	}
	
	class PiocheRules extends DeckRules{
		@Override
		public boolean canPush(Deck<?> from, Deck<?> to, Card c) {
			return false;
		}
		@Override
		public boolean canPush(Deck<?> from, Deck<?> to, Card[] cards, int position) {
			return false;
		}
	}
}
