package com.jalreto.game.cardsLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.cardsLib.example.ExampleActivity;
import com.jalreto.game.cardsLib.example.ExampleApp;
import com.jalreto.game.cardsLib.example.ExampleGame;
import com.jalreto.game.cardsLib.example.ExampleScene;
import com.jalreto.game.cardsLib.example.ExampleStart;
import com.jalreto.mmusia.ConsentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the card games rest on: what decks accept and where a dragged run lands, and the move
 * history. The example game is dealt with no engine thread running, and its decks are driven
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
public class CardRulesTest {

	ExampleGame g;

	@Before
	public void deal() {
		// Cards are drawn on layers, which need the renderer the first activity makes. Destroyed,
		// the activity leaves no engine thread: the test drives the decks alone. The consent it asks
		// is answered by the service's stand-in.
		ConsentService.install(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(ExampleActivity.class).create().destroy();
		Deck.cleanDecks();
		Clock.t = 10000;
		g = new ExampleScene().game;
	}

	static Card card(int value, Famille f) throws Exception {
		return Card.get(value, f);
	}

	/** A drag on d from (x1, y1) to (x2, y2), in the steps of a finger. */
	static void drag(DeckLine<?> d, int x1, int y1, int x2, int y2) {
		d.onProcessTouchDown(x1, y1);
		for (int i = 1; i <= 4; i++) {
			Clock.t += 50;
			d.onProcessTouchMove(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		Clock.t += 500;
		d.onProcessTouchUp(x2, y2);
	}

	static void set(Deck<?> d, Card... cs) {
		d.clear();
		for (Card c : cs) {
			c.showFront();
			d.add(c);
		}
	}

	@Test
	public void decksTakeWhatTheirRulesAccept() throws Exception {
		g.pile.next();
		// The three of hearts, on the waste: a column takes it under the black four only.
		assertTrue(g.a.acceptCards(g.waste, 0));
		assertFalse(g.b.acceptCards(g.waste, 0));
		assertFalse(g.c.acceptCards(g.waste, 0));
		// The draw pile and the waste take nothing.
		assertFalse(g.pile.acceptCards(g.waste, 0));
		assertFalse(g.waste.acceptCards(g.a, 0));
		// A run is judged by its first card.
		set(g.a, card(4, Famille.Pique), card(3, Famille.Coeur));
		assertTrue(g.c.acceptCards(g.a, 0));
		assertFalse(g.c.acceptCards(g.a, 1));
		// A disabled rule takes no run.
		g.c.rules.disable();
		assertFalse(g.c.acceptCards(g.a, 0));
	}

	@Test
	public void aDeckReversesItsOrder() throws Exception {
		Card s1 = card(1, Famille.Pique), s2 = card(2, Famille.Pique), s3 = card(3, Famille.Pique);
		set(g.a, s1, s2, s3);
		g.a.reverse();
		assertSame(s3, g.a.cards(0));
		assertSame(s2, g.a.cards(1));
		assertSame(s1, g.a.cards(2));
	}

	@Test
	public void aDraggedRunGoesToTheDeckItIsDroppedOnIfItsRulesAccept() throws Exception {
		Card h3 = card(3, Famille.Coeur);
		g.pile.next();
		// Dropped on the red four: refused, it stays on the waste.
		drag(g.waste, 110, 48, 170, 150);
		assertSame(h3, g.waste.lastCard());
		assertEquals(1, g.b.size());
		assertEquals(1, State.moves());
		// Dropped on the black four: it goes there, and the move is recorded.
		drag(g.waste, 110, 48, 50, 150);
		assertTrue(g.waste.isEmpty());
		assertSame(h3, g.a.lastCard());
		assertEquals(2, State.moves());
		// Picked at the three of hearts and dropped on the empty column, which takes a four only:
		// the nearest run it takes moves, from the four of spades.
		set(g.a, card(4, Famille.Pique), h3, card(2, Famille.Pique));
		drag(g.a, 40, 135, 290, 160);
		assertTrue(g.a.isEmpty());
		assertEquals(3, g.c.size());
		assertSame(h3, g.c.cards(1));
		// A drop on no deck: the run stays.
		drag(g.c, 280, 115, 280, 400);
		assertEquals(3, g.c.size());
	}

	@Test
	public void movesCanBeUndoneRedoneAndTheDealRetried() throws Exception {
		Card h3 = card(3, Famille.Coeur);
		assertEquals(0, State.moves());
		// Nothing before the deal to undo.
		g.back();
		assertEquals(6, g.pile.size());
		g.pile.next();
		drag(g.waste, 110, 48, 50, 150);
		assertEquals(2, State.moves());
		g.back();
		assertEquals(1, State.moves());
		assertSame(h3, g.waste.lastCard());
		assertEquals(1, g.a.size());
		g.back();
		assertEquals(0, State.moves());
		assertSame(h3, g.pile.lastCard());
		assertTrue(h3.isBack());
		g.next();
		g.next();
		assertEquals(2, State.moves());
		assertSame(h3, g.a.lastCard());
		assertTrue(h3.isFront());
		// Nothing to redo at the last move.
		g.next();
		assertEquals(2, State.moves());
		// A new move after an undo drops what could be redone.
		g.back();
		g.pile.next();
		assertEquals(2, State.moves());
		assertEquals(2, g.waste.size());
		g.next();
		assertEquals(2, g.waste.size());
		// Retry: the deal again, from time 0.
		Game.chrono.start -= 5000;
		g.retry();
		assertEquals(0, State.moves());
		assertEquals(6, g.pile.size());
		assertTrue(g.waste.isEmpty());
		assertTrue(Game.chrono.time() < 1000);
		// A removed (won) game can no longer be undone.
		g.pile.next();
		State.remove();
		g.back();
		assertEquals(1, g.waste.size());
		// A new deal starts a new history.
		g.reset();
		assertEquals(0, State.moves());
		g.back();
		assertEquals(6, g.pile.size());
	}
}
