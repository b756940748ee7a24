package com.elrinix;

import static com.elrinix.Drive.script;
import static com.elrinix.Drive.start;
import static com.elrinix.Drive.until;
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
		until(s, () -> scene.isInstance(Engine.getScene()) && !((TransitionScene) Engine.getScene()).inTransition());
		script(s, "wait 300");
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
		Start s = start();
		assertEquals("md", Engine.getPack().getName());
		shows(s, SceneMenu.class);

		script(s, "tap 550 430");
		shows(s, SceneSettings.class);
		script(s, "tap 640 165");
		assertFalse(App.sound);

		script(s, "back");
		shows(s, SceneMenu.class);
		script(s, "tap 370 430");
		shows(s, SceneAchievements.class);

		script(s, "back");
		shows(s, SceneMenu.class);
		script(s, "back");
		assertTrue(((SceneMenu) Engine.getScene()).layoutQuit.isVisible());
		assertTrue(AdsTest.shown(AdType.SQUARE));

		// The shop opens without a fade: its banner tells it is in.
		script(s, "back; tap 525 215");
		until(s, () -> AdsTest.shown(AdType.SMARTBANNER));
		shows(s, SceneShop.class);
	}
}
