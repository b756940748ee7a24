package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.scenes.SceneShop;
import com.jalreto.game.flyingsquirrel.scenes.TransitionScene;

import java.util.function.BooleanSupplier;

/** Drives the running game for the tests: the start command's harness, with waits on the game's own state. */
class Game {
	final Start start = new Start();

	/** Starts the game as Android does and waits for the menu. */
	Game() throws Exception {
		start.run("");
		until(() -> Engine.getScene() instanceof SceneMenu && !((TransitionScene) Engine.getScene()).inTransition(), 20000);
	}

	void tap(int x, int y) throws Exception {
		start.step(new String[] { "tap", "" + x, "" + y });
	}

	void back() throws Exception {
		start.step(new String[] { "back" });
	}

	void waitMs(int ms) throws Exception {
		start.step(new String[] { "wait", "" + ms });
	}

	void until(BooleanSupplier condition, long max) throws Exception {
		start.until(condition, max);
	}

	/** Menu Play, the shop's Play, Skip in the tutorial: a run in the play scene. */
	void toPlay() throws Exception {
		// A returning user: the guided shop visit (ShopTest's) would hold the taps for a few seconds.
		App.shopVisit = false;
		tap(350, 145);
		until(() -> Engine.getScene() == App.sceneShop, 10000);
		tap(35, 240);
		until(() -> Engine.getScene() == App.sceneTuto && !((TransitionScene) App.sceneTuto).inTransition(), 15000);
		tap(440, 290);
		until(() -> Engine.getScene() == App.scenePlay && ScenePlay.mode == ScenePlay.MODE_PLAY, 20000);
	}

	/** Reads the progress file back as a restart does, with the game's actions held meanwhile. */
	void reload() throws Exception {
		Engine.pauseThread();
		try {
			waitMs(200);
			ManagerProgress.reset();
			ManagerProgress.rawLoad();
		} finally {
			Engine.resumeThread();
		}
	}

	SceneShop shop() {
		return (SceneShop) App.sceneShop;
	}
}
