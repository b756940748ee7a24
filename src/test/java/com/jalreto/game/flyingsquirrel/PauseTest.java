/*
 * Drives one run through pause and resume with the Game harness. While paused the distance counter
 * must not move, and after Continue it must grow again. The run then leaves through the pause
 * menu's Home, and the progress file is reloaded to check that the game was counted and its gold
 * banked.
 */
package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The HUD's pause button stops the run, Continue goes on, back pauses again, Home banks the run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class PauseTest {
	@Test
	public void pauseContinueHome() throws Exception {
		Game g = new Game();
		g.toPlay();
		g.until(() -> Hud.getInstance().distance > 2, 10000);

		g.tap(447, 25);
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_PAUSE, 2000);
		// The distance is read while paused. Half a second later it must be unchanged, which shows
		// that the run's actions stop in pause mode.
		int distance = Hud.getInstance().distance;
		g.waitMs(500);
		assertEquals(distance, Hud.getInstance().distance);

		g.tap(440, 280);
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_PLAY, 2000);
		g.until(() -> Hud.getInstance().distance > distance, 5000);

		g.back();
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_PAUSE, 2000);
		g.tap(375, 275);
		g.until(() -> Engine.getScene() instanceof SceneMenu, 10000);
		// Gold is read once the menu is reached, so it is the run's final amount; after the reload
		// the test expects 1000 plus it.
		int gold = Hud.getInstance().gold;

		// What a restart reads back: the game counted, its gold banked.
		g.reload();
		assertEquals(1, App.numberOfGames);
		assertEquals(1000 + gold, App.actualGold);
		assertEquals(Hud.getInstance().distance, App.maxPlayDistance);
	}
}
