package com.jalreto.game.cardsLib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.jalreto.game.cardsLib.Card;
import com.jalreto.game.cardsLib.Deck;
import com.jalreto.game.cardsLib.Famille;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.State;
import com.jalreto.game.cardsLib.WonAnim;
import com.jalreto.game.flyingsquirrel.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The won check and the ask period, over successive games of the running example, each won by
 * laying its cards on the columns as the last drops would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
public class WonCheckTest {

	ExampleStart e = new ExampleStart();
	Dialog asked;

	void win() throws Exception {
		e.onEngine(() -> {
			for (Deck<?> d : Deck.allDecks) {
				d.clear();
			}
			int[] values = { 4, 3, 2, 1 };
			for (int i = 0; i < 4; i++) {
				e.game.a.add(card(values[i], i % 2 == 0 ? Famille.Pique : Famille.Coeur));
				e.game.b.add(card(values[i], i % 2 == 0 ? Famille.Coeur : Famille.Pique));
			}
			State.step(Game.chrono.time());
		});
		e.s.until(() -> Game.isEnded, 1000);
	}

	static Card card(int value, Famille f) {
		try {
			Card c = Card.get(value, f);
			c.showFront();
			return c;
		} catch (Exception x) {
			throw new RuntimeException(x);
		}
	}

	/** Whether a new ask-for-rating dialog is shown. */
	boolean asks() throws Exception {
		e.step("wait", "200");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d == asked || !d.isShowing()) {
			return false;
		}
		asked = d;
		return true;
	}

	@Test
	public void aWinIsSeenOnceAndTheRatingAskedEveryTwoWins() throws Exception {
		e.run("wait 300");
		e.step("wait", "200");
		assertFalse(Game.isEnded);

		win();
		// The win sequence runs once: one won game counted, every card cascading, the time stopped
		// and the moves no longer undone.
		e.step("wait", "300");
		assertEquals(1, Prefs.prefGameCount);
		for (Deck<?> d : new Deck<?>[] { e.game.a, e.game.b }) {
			for (Card c : d) {
				assertTrue(c.anim() instanceof WonAnim || c.dx != 0);
			}
		}
		long t = Game.chrono.time();
		e.step("wait", "200");
		assertEquals(t, Game.chrono.time());
		e.step("back");
		e.step("wait", "100");
		assertEquals(4, e.game.a.size());
		assertFalse(asks());

		// The same deal again can be won again: the second win asks for a rating.
		e.step("retry");
		assertFalse(Game.isEnded);
		assertEquals(6, e.game.pile.size());
		win();
		assertEquals(2, Prefs.prefGameCount);
		assertTrue(asks());
		e.step("click", "btnAskNo");
		assertFalse(Prefs.prefAsk4RateNeverAskAgain);

		// A new game: the third win does not ask, the fourth does; not again once told never to.
		e.step("new");
		assertFalse(Game.isEnded);
		win();
		assertFalse(asks());
		e.step("new");
		win();
		assertEquals(4, Prefs.prefGameCount);
		assertTrue(asks());
		((CheckBox) asked.findViewById(ExamplePlayTest.id("chkNeverAskAgain"))).setChecked(true);
		e.step("click", "btnAskNo");
		assertTrue(Prefs.prefAsk4RateNeverAskAgain);
		e.step("new");
		win();
		e.step("new");
		win();
		assertEquals(6, Prefs.prefGameCount);
		assertFalse(asks());
	}
}
