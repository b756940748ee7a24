/*
 * Plays a first shop visit with the Game helper: the guided visit must start and end on its own
 * and turn off its preference, and the shop must be left on menu 301. One item is then bought with
 * all the gold and a dearer one is refused. Finally a reload must read back the same gold and
 * bought flags.
 */
package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A new user's first shop: the guided visit, a purchase, a refusal, back to the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class ShopTest {
	@Test
	public void buyAndRefusal() throws Exception {
		Game g = new Game();
		g.tap(350, 145);
		// The layout is checked for null before its field is read, because the scene can be
		// current before its layout exists.
		g.until(() -> Engine.getScene() == App.sceneShop && g.shop().layout != null && g.shop().layout.startShopVisit, 10000);
		g.until(() -> !g.shop().layout.startShopVisit, 20000);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).getBoolean("showShopVisit", true));
		assertEquals(301, g.shop().layout.actualMenu);

		// "Long star", 1000: all the new user's gold.
		g.tap(270, 90);
		g.until(() -> g.shop().layout.actualItem == 1, 2000);
		g.tap(230, 252);
		// 1000 gold less the 1000 price leaves exactly 0, so reaching 0 shows the purchase went
		// through.
		g.until(() -> App.actualGold == 0, 2000);
		assertTrue(ShopItems.bought[12]);
		// "Double coins", 5000: refused.
		g.tap(270, 180);
		g.until(() -> g.shop().layout.actualItem == 4, 2000);
		g.tap(230, 252);
		// A refusal changes nothing that can be waited for, so a fixed pause comes before the
		// checks that gold and the flag are unchanged.
		g.waitMs(300);
		assertEquals(0, App.actualGold);
		assertFalse(ShopItems.bought[18]);

		g.back();
		g.until(() -> Engine.getScene() instanceof SceneMenu, 10000);
		// What a restart reads back.
		g.reload();
		assertEquals(0, App.actualGold);
		assertTrue(ShopItems.bought[12]);
		assertFalse(ShopItems.bought[18]);
	}
}
