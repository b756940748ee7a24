package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class EditorPlayTest {

	/** Play tests the pattern with a player; back, or dying, returns to the editor; back there goes to the menu. */
	@Test
	public void testPlayAndReturn() throws Exception {
		EditorDriver d = new EditorDriver().enter();
		LayoutEditor editor = LevelGenerator.getInstance().editor;
		Object editing = ScenePlay.player;
		d.run("tap 70 195", () -> ScenePlay.player != editing);
		assertTrue(LevelGenerator.TESTING_LEVEL);
		assertFalse(LevelGenerator.EDITOR || editor.isVisible());

		d.run("back");
		assertTrue(LevelGenerator.EDITOR && editor.isVisible());
		assertFalse(LevelGenerator.TESTING_LEVEL);

		// On the blank pattern the player falls at once.
		d.run("tap 70 195", () -> LevelGenerator.TESTING_LEVEL);
		// The editor shows once it has rebuilt the pattern, after its flags are set.
		d.s.until(() -> LevelGenerator.EDITOR && !LevelGenerator.TESTING_LEVEL && editor.isVisible(), 10000);

		d.run("back");
		d.s.until(() -> Engine.getScene() instanceof SceneMenu, 5000);
	}
}
