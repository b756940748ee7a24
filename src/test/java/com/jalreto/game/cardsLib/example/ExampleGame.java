package com.jalreto.game.cardsLib.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.jalreto.game.cardsLib.Card;
import com.jalreto.game.cardsLib.Deck;
import com.jalreto.game.cardsLib.DeckLine;
import com.jalreto.game.cardsLib.DeckPioche;
import com.jalreto.game.cardsLib.DeckRules;
import com.jalreto.game.cardsLib.Famille;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.State;
import com.jalreto.game.lib.Sprite;

/**
 * A small game: the fours of spades and hearts are dealt on two columns, a third column is empty,
 * and the threes to aces are drawn from a pile onto a waste. A column takes a card one lower than
 * its last card and of the other colour, an empty one a four; the game is won when the pile and
 * the waste are empty.
 */
public class ExampleGame extends Game<Sprite, ExampleScene> {

	public static class ColumnRules extends DeckRules {
		@Override
		public boolean canPush(Deck<?> from, Deck<?> to, Card c) {
			Card l = to.lastCard();
			return l == null ? c.value == 4 : l.value == c.value + 1 && red(l) != red(c);
		}
	}

	public static class WasteRules extends DeckRules {
		@Override
		public boolean canPush(Deck<?> from, Deck<?> to, Card c) {
			return false;
		}
	}

	static boolean red(Card c) {
		return c.famille == Famille.Coeur || c.famille == Famille.Carreau;
	}

	public final DeckLine<WasteRules> waste = new DeckLine<WasteRules>(new WasteRules(), 6, 0, 0, 0, 0);
	public final DeckPioche pile = new DeckPioche(6, waste);
	public final DeckLine<ColumnRules> a = column(20), b = column(140), c = column(260);
	Layer bg;

	public ExampleGame(ExampleScene scn) {
		super(scn);
		pile.x = 20;
		pile.y = 20;
		waste.x = 90;
		waste.y = 20;
		// Added as children, the decks act (and take touches) with the game.
		for (Deck<?> d : Deck.allDecks) {
			addChild(d);
		}
		settings();
		reset();
	}

	static DeckLine<ColumnRules> column(float x) {
		DeckLine<ColumnRules> d = new DeckLine<ColumnRules>(new ColumnRules(), 6, 0, 20, 0, 20);
		d.x = x;
		d.y = 110;
		return d;
	}

	@Override
	public void settings() {
		showTime();
		showMoves();
	}

	@Override
	public Sprite mkGoodJob() {
		Bitmap bm = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xc0000000);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xffffffff);
		p.setTextSize(28);
		p.setTextAlign(Paint.Align.CENTER);
		new Canvas(bm).drawText("Good job!", 100, 40, p);
		Sprite s = new Sprite();
		s.l = Layer.createFromBitmap(bm);
		s.setWidth(200);
		s.setHeight(60);
		s.setX((Engine.getVirtualWidth() - 200) / 2);
		s.setY(Engine.getVirtualHeight() / 2 - 30);
		return s;
	}

	@Override
	public Layer getBg() {
		if (bg == null) {
			Bitmap bm = Bitmap.createBitmap(Engine.getVirtualWidth(), Engine.getVirtualHeight(), Bitmap.Config.ARGB_8888);
			bm.eraseColor(0xff106030);
			bg = Layer.createFromBitmap(bm);
		}
		return bg;
	}

	@Override
	public void registerWon() {
	}

	/**
	 * A new game: the deal, recorded as the first state of a new history.
	 */
	@Override
	public void registerNewGame() {
		State.remove();
		for (Deck<?> d : Deck.allDecks) {
			d.clear();
		}
		put(a, 4, Famille.Pique, false);
		put(b, 4, Famille.Coeur, false);
		// The top of the pile is drawn first: the three of hearts, then the three of spades...
		put(pile, 1, Famille.Coeur, true);
		put(pile, 1, Famille.Pique, true);
		put(pile, 2, Famille.Pique, true);
		put(pile, 2, Famille.Coeur, true);
		put(pile, 3, Famille.Pique, true);
		put(pile, 3, Famille.Coeur, true);
		State.step(chrono.time());
	}

	static void put(Deck<?> d, int value, Famille f, boolean back) {
		Card c;
		try {
			c = Card.get(value, f);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		c.stopAnim();
		c.noAnim();
		if (back) {
			c.showBack();
		} else {
			c.showFront();
		}
		d.add(c);
	}

	@Override
	public void removeNewGame() {
	}

	@Override
	protected boolean won() {
		return pile.isEmpty() && waste.isEmpty();
	}
}
