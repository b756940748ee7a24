/*
 * Starts the game over saves written under different values of the LastVersion preference and
 * checks which are migrated and which are reset. A reset gives 20000 gold and raises the apology
 * flag, and the shop's apology pop-up shows only once. restart() quits through the menu and
 * relaunches, and each stage reads the file the previous stage left behind.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.layouts.PopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class MigrationTest {

	static void lastVersion(String v) {
		// commit writes synchronously, so the value is stored before the next launch reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("LastVersion", v).commit();
	}

	static long saveLength() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "squirrel/progress.bin").length();
	}

	/** Quits from the menu and starts the game again, as after an update. */
	static void restart(Start s, String version) throws Exception {
		// The running activity is captured before quitting, so the wait can be on that instance
		// being destroyed.
		android.app.Activity game = s.current.get();
		// Goes back and then taps the quit choice on the menu.
		s.script("back; tap 390 135");
		s.until(() -> game.isDestroyed());
		// The version is written only after the old activity is gone, just before the launch that
		// reads it.
		lastVersion(version);
		s.script("launch");
		s.until(() -> Engine.getScene() instanceof SceneMenu && Engine.getScene().isReady());
	}

	@Test
	public void olderSavesAreMigratedOrResetWithAnApology() throws Exception {
		// A 1.0.0 save, in the old object format.
		App.actualGold = 4321;
		App.numberOfGames = 12;
		ManagerProgress.saveWithOldObjects();
		// Zeroing after the save means the values checked after start can only come from the
		// migrated file.
		App.actualGold = App.numberOfGames = 0;
		lastVersion("1.0.0");
		Start s = new Start();
		s.toMenu();
		assertEquals(4321, App.actualGold);
		assertEquals(12, App.numberOfGames);
		assertFalse(App.showThemExcusesForTheMoneyBug);
		// The migrated progress is rewritten at the same 148-byte length that SettingsTest
		// expects.
		assertEquals(148, saveLength());

		// A 1.0.1 save that cannot be read as one: reset, with 20000 gold.
		restart(s, "1.0.1");
		assertEquals(20000, App.actualGold);
		assertEquals(0, App.numberOfGames);
		assertTrue(App.showThemExcusesForTheMoneyBug);
		// Cleared by hand so the next stage shows that the flag is raised again.
		App.showThemExcusesForTheMoneyBug = false;

		// A 1.0.2 save is always reset, and the shop says sorry, once.
		App.numberOfGames = 5;
		restart(s, "1.0.2");
		assertEquals(20000, App.actualGold);
		assertEquals(0, App.numberOfGames);
		assertEquals(148, saveLength());
		s.script("tap 350 145");
		s.until(() -> Engine.getScene() instanceof SceneShop && ((SceneShop) Engine.getScene()).popUpSorry != null);
		SceneShop shop = (SceneShop) Engine.getScene();
		PopUp sorry = shop.popUpSorry;
		s.until(() -> sorry.isVisible());
		// Showing the pop-up clears the flag, which is why the second visit shows nothing.
		assertFalse(App.showThemExcusesForTheMoneyBug);
		// The first back closes the pop-up and the second leaves the shop.
		s.script("back");
		assertFalse(sorry.isVisible());
		s.script("back");
		s.until(() -> Engine.getScene() instanceof SceneMenu && !((SceneMenu) Engine.getScene()).inTransition());
		s.script("tap 350 145");
		s.until(() -> Engine.getScene() == shop);
		// Gives the pop-up time to appear if it were going to, before checking that it stays
		// hidden and is the same object.
		s.script("wait 1000");
		assertSame(sorry, shop.popUpSorry);
		assertFalse(sorry.isVisible());
	}
}
