package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** The splash hands over to the game, which reaches the menu on the Canvas renderer and draws it. */
	@Test @Config(qualifiers = Start.SD)
	public void splashThenMenu() throws Exception {
		Start s = new Start();
		s.run("");
		for (int i = 0; i < 100 && !(Engine.getScene() instanceof SceneMenu); i++) s.step(new String[] { "wait", "100" });
		assertTrue(Engine.getScene() instanceof SceneMenu);
		// The game asks for OpenGL, which can't start here.
		assertEquals(1, Engine.getParameters().getRendererType());
		assertTrue(Engine.getRenderer() instanceof RendererCanvas);

		s.step(new String[] { "wait", "300" });
		Bitmap f1 = frame();
		assertEquals(480, f1.getWidth());
		int bg = f1.getPixel(5, 5);
		assertNotEquals("Play button", bg, f1.getPixel(260, 125));
		assertNotEquals("logo", bg, f1.getPixel(30, 110));
		// The squirrel walks along y 240, left of the app-of-the-day frame.
		int[] row1 = row(f1, 250), row2;
		assertFalse("squirrel shows", Arrays.stream(row1).allMatch(p -> p == bg));
		s.step(new String[] { "wait", "500" });
		row2 = row(frame(), 250);
		assertFalse("squirrel walks", Arrays.equals(row1, row2));
		s.current.pause().stop().destroy();
	}

	/** A large screen takes the md pack, its art 1.5 times larger, on a 720x480 virtual screen. */
	@Test @Config(qualifiers = Start.MD)
	public void md() {
		assertEquals("md", Engine.getPack().getName());
		assertEquals(720, Engine.getVirtualWidth());
		assertEquals(480, Engine.getVirtualHeight());
		assertEquals(720, Engine.getPack().get(35).getBitmap().getWidth());
	}

	static Bitmap frame() {
		synchronized (Engine.class) {
			return RendererCanvas.buffer.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	static int[] row(Bitmap b, int y) {
		int[] r = new int[100];
		b.getPixels(r, 0, 100, 0, y, 100, 1);
		return r;
	}
}
