package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.layouts.LayoutShop;
import com.jalreto.game.flyingsquirrel.layouts.ShopMenuItem;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The rules under the game over and the shop: score, records, gold banking, shop locks and prices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class RulesTest {
	@Test
	public void scoreRecordsGoldAndShop() throws Exception {
		new Game();
		// The menu runs on the game thread; these objects are not in it, the lock keeps its frames apart.
		synchronized (Engine.class) {
			scoreRecordsAndGold();
			shop();
			saveAfterAFailedSave();
		}
	}

	void scoreRecordsAndGold() throws Exception {
		Hud hud = new Hud();
		// Zeros count as 1 and the level weighs 5: (1+1+1+1+5)/4.
		assertEquals(2, hud.getScore());
		run(hud, 100, 10, 50, 2);
		assertEquals((100 + 10 + 50 + 1 + 5 * 2) / 4, hud.getScore());

		assertTrue(App.updateScore(true));
		assertEquals(50, App.maxPlayDistance);
		assertEquals(100, App.maxPlayGold);
		assertEquals(10, App.maxPlayCollected);
		assertEquals(2, App.maxPlayLevel);
		assertEquals(42, App.maxScore);
		assertEquals(1, App.numberOfGames);
		assertEquals(1100, App.actualGold);
		// A tie is no record, but the game counts and its gold is banked.
		assertFalse(App.updateScore(true));
		assertEquals(2, App.numberOfGames);
		assertEquals(1200, App.actualGold);
		run(hud, 5, 3, 80, 1);
		assertTrue(App.updateScore(true));
		assertEquals(80, App.maxPlayDistance);
		assertEquals(100, App.maxPlayGold);
		assertEquals(2, App.maxPlayLevel);
		assertEquals(1205, App.actualGold);
		// Checked every 5 s in a run: the records only, the level going to maxRank.
		run(hud, 500, 3, 80, 3);
		assertTrue(App.updateScoreOnlyMax());
		assertEquals(500, App.maxPlayGold);
		assertEquals(3, App.maxRank);
		assertEquals(3, App.numberOfGames);
		assertEquals(1205, App.actualGold);

		ManagerProgress.reset();
		ManagerProgress.rawLoad();
		assertEquals(3, App.numberOfGames);
		assertEquals(1205, App.actualGold);
		assertEquals(80, App.maxPlayDistance);
		assertEquals(100, App.maxPlayGold);
	}

	static void run(Hud hud, int gold, int collected, int distance, int level) {
		hud.gold = gold;
		hud.collected = collected;
		hud.distance = distance;
		hud.level = level;
	}

	void shop() throws Exception {
		LayoutShop shop = new LayoutShop();
		shop.onEnter();
		assertEquals(301, shop.actualMenu);
		// Power-ups 11, 12, 13, 14, 18, 19: the second extra life (14) waits for the first (13).
		List<ShopMenuItem> p = shop.itemsPowerup;
		App.actualGold = 3500;
		assertTrue(p.get(3).locked);
		buy(shop, p.get(3));
		assertFalse(shop.btnBuy.isVisible());
		assertEquals(3500, App.actualGold);
		assertFalse(ShopItems.bought[14]);
		buy(shop, p.get(2));
		assertEquals(1000, App.actualGold);
		assertTrue(ShopItems.bought[13]);
		assertFalse(p.get(3).locked);
		buy(shop, p.get(3));
		assertEquals(1000, App.actualGold);
		assertFalse(ShopItems.bought[14]);
		App.actualGold = 3500;
		buy(shop, p.get(3));
		assertEquals(0, App.actualGold);
		assertTrue(ShopItems.bought[14]);

		// One-shot items 15, 27, 16, 26, 17, 20, 24, 25: a higher one locks the lower ones.
		shop.changeToMenu(777);
		List<ShopMenuItem> u = shop.itemsUnique;
		App.actualGold = 10000;
		buy(shop, u.get(6));
		assertEquals(8500, App.actualGold);
		assertTrue(u.get(5).locked);
		assertTrue(u.get(4).locked);
		buy(shop, u.get(4));
		assertEquals(8500, App.actualGold);
		assertFalse(ShopItems.bought[17]);
		buy(shop, u.get(1));
		assertTrue(u.get(0).locked);
		buy(shop, u.get(3));
		assertTrue(u.get(2).locked);
		assertEquals(7200, App.actualGold);

		// Skins: selecting one applies it when owned.
		shop.changeToMenu(302);
		List<ShopMenuItem> c = shop.itemsCusto;
		shop.select(c.get(1));
		assertEquals(0, ScenePlay.addOnPlayer);
		shop.tryToBuyTheItem();
		assertEquals(6200, App.actualGold);
		assertEquals(1, ScenePlay.addOnPlayer);
		assertEquals(1, App.lastSkin);

		// At the next game start the one-shot items act once.
		LevelGenerator.updateValuesFromShop();
		assertEquals(4, LevelGenerator.maxLife);
		assertEquals(4, LevelGenerator.startLife);
		assertEquals(2, LevelGenerator.flyWhenFallOneTime);
		assertTrue(LevelGenerator.startAtLevel12);
		assertFalse(ShopItems.bought[24] || ShopItems.bought[27] || ShopItems.bought[26]);

		ManagerProgress.reset();
		ManagerProgress.rawLoad();
		assertEquals(6200, App.actualGold);
		assertTrue(ShopItems.bought[13] && ShopItems.bought[14] && ShopItems.bought[1]);
		assertFalse(ShopItems.bought[24]);
		assertEquals(1, App.lastSkin);
	}

	/** A save that fails (a folder stands where the file goes) does not stop the saves after it. */
	void saveAfterAFailedSave() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "squirrel/progress.bin");
		assertTrue(f.delete() && f.mkdir());
		assertThrows(RuntimeException.class, ManagerProgress::save);
		assertTrue(f.delete());
		ManagerProgress.save();
		assertEquals(148, f.length());
	}

	static void buy(LayoutShop shop, ShopMenuItem item) {
		shop.select(item);
		shop.tryToBuyTheItem();
	}
}
