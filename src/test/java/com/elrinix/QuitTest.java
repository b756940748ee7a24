/*
 * Checks the quit path from the menu. Back shows the quit layout with the square ad, and one tap
 * closes it back to the menu. After back again, another tap starts the before-exit activity, and a
 * third destroys the game. A relaunch must then open a new menu scene.
 */
package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class QuitTest {

	/** The square ad: the one of the two the game adds second. */
	static boolean squareShown() {
		// Depends on the square ad being child 2 of the engine layout and asserts its type, so a
		// change in child order fails here rather than reading some other view.
		AdLayout square = (AdLayout) Engine.layout.getChildAt(2);
		assertEquals(AdType.SQUARE, square.adType);
		return square.getVisibility() == View.VISIBLE;
	}

	@Test
	public void backOpensTheQuitDialog() throws Exception {
		Start s = new Start();
		s.toMenu();
		s.script("back; wait 300");
		SceneMenu menu = (SceneMenu) Engine.getScene();
		assertTrue(menu.layoutQuit.isVisible());
		assertTrue(squareShown());

		s.script("tap 390 195");
		s.until(() -> !menu.layoutQuit.isVisible() && !squareShown());
		assertTrue(menu.layoutMenu.isVisible());

		int started = s.started.size();
		// Back reopens the quit layout before this tap.
		s.script("back; tap 390 255");
		s.until(() -> s.started.size() > started);
		assertEquals(MMUSIABeforeExitActivity.class.getName(), s.started.get(started).getComponent().getClassName());

		android.app.Activity game = s.current.get();
		s.script("tap 390 135");
		s.until(() -> game.isDestroyed());

		// Started again, the game opens on the menu, not on the dialog it quit from.
		s.script("launch");
		s.until(() -> Engine.getScene() instanceof SceneMenu && Engine.getScene().isReady());
		// A different SceneMenu instance shows that the relaunch built a new scene.
		assertNotSame(menu, Engine.getScene());
		assertTrue(((SceneMenu) Engine.getScene()).layoutMenu.isVisible());
	}
}
