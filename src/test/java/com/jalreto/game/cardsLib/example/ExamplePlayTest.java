package com.jalreto.game.cardsLib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalreto.game.cardsLib.Card;
import com.jalreto.game.cardsLib.Famille;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.State;
import com.jalreto.game.flyingsquirrel.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The card example played through its screen: a card drawn, refused by one column and taken by
 * another, the move undone and redone, time and moves shown, and the game won: the cards cascade,
 * the good-job node shows and, this being the second won game, the rating is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
public class ExamplePlayTest {

	@Test
	public void playsAGameToTheWin() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("prefGameCount", 1).commit();
		ExampleStart e = new ExampleStart();
		e.run("wait 300");
		ExampleGame g = e.game;
		Card h3 = Card.get(3, Famille.Coeur);

		e.step("tap", "40", "48");
		e.s.until(() -> g.waste.lastCard() == h3, 1000);
		assertTrue(h3.isFront());
		// On the red four: refused. On the black four: taken.
		e.step("drag", "110", "48", "170", "150");
		assertSame(h3, g.waste.lastCard());
		e.step("drag", "110", "48", "50", "150");
		e.s.until(() -> g.a.lastCard() == h3, 1000);
		assertEquals(2, State.moves());
		e.step("back");
		e.s.until(() -> g.waste.lastCard() == h3, 1000);
		assertEquals(1, State.moves());
		e.step("redo");
		assertSame(h3, g.a.lastCard());
		assertEquals(2, State.moves());

		// The time (0:01 or more) and the moves (2) are drawn at a third and two thirds of the width.
		e.s.until(() -> !Game.chrono.getText().equals("0:00"), 2000);
		e.step("wait", "200");
		e.step("shot", "example-play");
		Bitmap shot = BitmapFactory.decodeFile("target/shots/example-play.png");
		assertTrue(white(shot, 90, 130, 440, 480));
		assertTrue(white(shot, 200, 230, 440, 480));

		for (String to : new String[] { "170", "170", "50", "170", "50" }) {
			e.step("tap", "40", "48");
			e.step("drag", "110", "48", to, "150");
		}
		e.s.until(() -> Game.isEnded, 1000);
		// The cascade: the cards leave their places, one after another, and then the screen.
		e.s.until(() -> h3.dx != 0, 2000);
		e.s.until(() -> h3.anim() == null, 5000);
		e.s.until(() -> g.goodJobNode.isEnabled(), 3000);

		e.s.until(() -> ShadowDialog.getLatestDialog() != null, 2000);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertTrue(((TextView) ask.findViewById(id("txtAskRating"))).getText().toString().startsWith("Enjoying Flying Squirrel?"));
		assertEquals(2, Prefs.prefGameCount);
		e.step("click", "btnAskYes");
		assertFalse(ask.isShowing());
		assertTrue(Prefs.prefAsk4RateNeverAskAgain);
		Intent market = e.s.started.get(e.s.started.size() - 1);
		assertNotNull(market);
		assertEquals("market://details?id=com.jalreto.game.flyingsquirrel", market.getDataString());
	}

	static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.jalreto.game.flyingsquirrel");
	}

	/** Whether the frame has white pixels in the box. */
	static boolean white(Bitmap b, int x1, int x2, int y1, int y2) {
		for (int x = x1; x < x2; x++) {
			for (int y = y1; y < y2; y++) {
				if (b.getPixel(x, y) == 0xffffffff) {
					return true;
				}
			}
		}
		return false;
	}
}
