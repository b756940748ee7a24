package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A run left to itself ends on a wall; the game over keeps its records in the progress file, and
 * Retry starts a new run through the loading screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class GameOverTest {
	@Test
	public void recordsSavedThenRetry() throws Exception {
		Game g = new Game();
		g.toPlay();
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_GAMEOVER, 60000);
		Hud hud = Hud.getInstance();
		int distance = hud.distance, gold = hud.gold, collected = hud.collected, score = hud.getScore();
		assertTrue(distance > 0);

		// What a restart reads back.
		g.reload();
		assertEquals(1, App.numberOfGames);
		assertEquals(distance, App.maxPlayDistance);
		assertEquals(collected, App.maxPlayCollected);
		assertEquals(gold, App.maxPlayGold);
		assertEquals(1, App.maxPlayLevel);
		assertEquals(score, App.maxScore);
		assertEquals(distance, App.cumulatedDistance);
		assertEquals(1000 + gold, App.actualGold);
		// The game was counted for the rating question.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).getInt("prefGameCount", 0));

		g.tap(435, 275);
		g.until(() -> Engine.getScene() == App.sceneLoading, 5000);
		g.until(() -> Engine.getScene() == App.scenePlay && ScenePlay.mode == ScenePlay.MODE_PLAY && Hud.getInstance() != hud, 20000);
		g.until(() -> Hud.getInstance().distance > 2, 10000);
		assertEquals(1, Hud.getInstance().level);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).getInt("prefGameCount", 0));
	}
}
