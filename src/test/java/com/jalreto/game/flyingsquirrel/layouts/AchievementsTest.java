/*
 * Opens the achievements screen from the menu and checks its rows, their done ticks, a drag scroll
 * and the way back. rows() collects the rows from the scene's first child, so everything after it
 * depends on the screen being fully built. The drag distance sets the final scroll offset that is
 * checked.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.scenes.SceneAchievements;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class AchievementsTest {

	/**
	 * Keeps only AchievementsMenuItem children, in child order, so index 0 is the first
	 * achievement row and other layout children are skipped.
	 */
	static List<AchievementsMenuItem> rows() {
		List<AchievementsMenuItem> rows = new ArrayList<>();
		Container layout = (Container) ((Container) Engine.getScene()).getChild(0);
		for (int i = 0; i < layout.childCount(); i++) {
			if (layout.getChild(i) instanceof AchievementsMenuItem) rows.add((AchievementsMenuItem) layout.getChild(i));
		}
		return rows;
	}

	@Test
	public void listWithTicksScrollsAndGoesBack() throws Exception {
		Start s = new Start();
		s.toMenu();
		// Ten games played: the first achievement is done.
		App.numberOfGames = 10;
		s.script("tap 247 287");
		// Waiting for the transition to end means the rows are built and still before they are
		// read.
		s.until(() -> Engine.getScene() instanceof SceneAchievements && !((SceneAchievements) Engine.getScene()).inTransition());
		List<AchievementsMenuItem> rows = rows();
		assertEquals(27, rows.size());
		assertTrue(rows.get(0).done);
		assertFalse(rows.get(1).done);

		// From y 250 to y 60 is 60 − 250 = −190 px.
		s.script("drag 240 250 240 60");
		s.until(() -> rows.get(0).scrollY < -100);
		// The list follows the finger: 190 px up.
		LayoutAchievments layout = (LayoutAchievments) ((Container) Engine.getScene()).getChild(0);
		// The first wait only shows that scrolling began; this one waits until it has stopped, so
		// the offset read next is final.
		s.until(() -> layout.scrolling == 0);
		assertEquals(-190, rows.get(0).scrollY);

		s.script("back");
		s.until(() -> Engine.getScene() instanceof SceneMenu);
	}
}
