package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.actors.HedgehogStatic;
import com.jalreto.game.flyingsquirrel.actors.Player;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Life;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformJump;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of a run: an enemy costs a life then spares the player for a while, a life pickup
 * adds one up to the limit, the jump plate changes the level, and a hit with no life left ends
 * the run. Each object is put in the player's way while the game is paused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class PlayRulesTest {
	Game g;

	@Test
	public void livesAndLevelChange() throws Exception {
		g = new Game();
		g.toPlay();
		Hud hud = Hud.getInstance();
		// The two starting lives have come in (life is the index of the last one), the first 3 s,
		// which spare the player, are over, and so is the walk-in, which checks nothing.
		g.until(() -> hud.life == 1 && Timer.currentTimeMillis() > 3500
				&& ScenePlay.player.getXCameraRelative() > LevelGenerator.playerStartXAfterIntro - 1, 15000);

		hedgehog();
		g.until(() -> hud.life == 0, 2000);
		hedgehog();
		g.waitMs(300);
		assertEquals(0, hud.life);
		assertEquals(ScenePlay.MODE_PLAY, ScenePlay.mode);

		life();
		g.until(() -> hud.life == 1, 2000);
		// Without the shop's extra lives, two is the most.
		life();
		g.waitMs(300);
		assertEquals(1, hud.life);

		int gold = hud.gold;
		float speed = VirtualPlayer.speedFactor;
		PlateformJump plate = put(new PlateformJump(0, 0), 20);
		ScenePlay.level.plateforms.add(plate);
		g.tap(440, 280);
		g.until(() -> hud.level == 2, 2000);
		assertTrue(plate.isUsed());
		assertEquals(speed + .03f, VirtualPlayer.speedFactor, 1e-4);
		assertTrue(hud.gold >= gold + 2 * 10);
		assertTrue(hud.animChangeLevel);

		// Hits until no life is left: two more (three if the run picked up a life on its way).
		// The run may end by itself meanwhile (a wall or a hole), and then there is nothing to pause.
		for (int i = 0; i < 3 && ScenePlay.mode != ScenePlay.MODE_GAMEOVER; i++) {
			g.waitMs(3200);
			if (ScenePlay.mode != ScenePlay.MODE_PLAY) break;
			hedgehog();
			g.waitMs(300);
		}
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_GAMEOVER, 5000);
	}

	void hedgehog() throws Exception {
		ScenePlay.level.actors.add(put(new HedgehogStatic(0, 0), 22.5f));
		g.tap(440, 280);
	}

	void life() throws Exception {
		ScenePlay.level.collectibles.add(put(new Life(0, 0), 20));
		g.tap(440, 280);
	}

	/** Pauses the run and centres the object's box (centre c from its corner) on the player's box. */
	<T extends BoundedObject> T put(T o, float c) throws Exception {
		g.tap(447, 25);
		g.until(() -> ScenePlay.mode == ScenePlay.MODE_PAUSE, 2000);
		Player p = ScenePlay.player;
		o.X = p.X + 57.5f - c;
		o.Y = p.Y + 90.5f - c;
		o.updateBounding();
		return o;
	}
}
