/*
 * Runs the game with the MD qualifiers and walks from the menu to settings, achievements and the
 * shop. After each arrival it checks that the md pack is in use and that the frame is not blank.
 * shows samples the 720-pixel-wide buffer every 10 pixels and requires more than 20 distinct
 * colours. It copies the buffer while holding the Engine class lock, as Start.shot does.
 */
package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.elrinix.node.Scene;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.scenes.SceneAchievements;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.SceneSettings;
import com.jalreto.game.flyingsquirrel.scenes.SceneShop;
import com.jalreto.game.flyingsquirrel.scenes.TransitionScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.MD)
public class LargeScreenTest {

	/** Waits for the scene, done with its fade-in, and checks that its frame shows something. */
	static void shows(Start s, Class<? extends Scene> scene) throws Exception {
		// The cast expects every checked scene to be a TransitionScene. Waiting for the fade to
		// end, plus 300 ms, keeps a half-faded frame out of the colour count.
		s.until(() -> scene.isInstance(Engine.getScene()) && !((TransitionScene) Engine.getScene()).inTransition());
		s.script("wait 300");
		Bitmap frame;
		synchronized (Engine.class) {
			frame = RendererCanvas.buffer.copy(Bitmap.Config.ARGB_8888, false);
		}
		assertEquals(720, frame.getWidth());
		Set<Integer> colours = new HashSet<>();
		for (int y = 0; y < 480; y += 10) {
			for (int x = 0; x < 720; x += 10) colours.add(frame.getPixel(x, y));
		}
		assertTrue(scene.getSimpleName() + " shows " + colours.size() + " colours", colours.size() > 20);
	}

	@Test
	public void everyScreenShowsFromTheMdPack() throws Exception {
		Start s = new Start();
		s.toMenu();
		assertEquals("md", Engine.getPack().getName());
		shows(s, SceneMenu.class);

		s.script("tap 550 430");
		shows(s, SceneSettings.class);
		s.script("tap 640 165");
		// The tap in settings turns sound off, as read back from App.sound.
		assertFalse(App.sound);

		s.script("back");
		shows(s, SceneMenu.class);
		s.script("tap 370 430");
		shows(s, SceneAchievements.class);

		s.script("back");
		shows(s, SceneMenu.class);
		// A second back on the menu shows the quit layout together with the square ad.
		s.script("back");
		assertTrue(((SceneMenu) Engine.getScene()).layoutQuit.isVisible());
		assertTrue(AdsTest.shown(AdType.SQUARE));

		// The shop opens without a fade: its banner tells it is in.
		s.script("back; tap 525 215");
		s.until(() -> AdsTest.shown(AdType.SMARTBANNER));
		shows(s, SceneShop.class);
	}
}
