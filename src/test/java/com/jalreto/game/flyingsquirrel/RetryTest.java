package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;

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

/** Retry on the game over starts a new run through the loading screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class RetryTest {
	@Test
	public void retry() throws Exception {
		Game g = new Game();
		g.toPlay();
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_GAMEOVER, 60000);
		Hud first = Hud.getInstance();

		g.tap(435, 275);
		g.until(() -> Engine.getScene() == App.sceneLoading, 5000);
		g.until(() -> Engine.getScene() == App.scenePlay && ScenePlay.mode == ScenePlay.MODE_PLAY && Hud.getInstance() != first, 20000);
		g.until(() -> Hud.getInstance().distance > 2, 10000);
		assertEquals(1, Hud.getInstance().level);
		assertEquals(1, App.numberOfGames);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).getInt("prefGameCount", 0));
	}
}
