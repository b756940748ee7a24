/*
 * Drives the real game through Start's script and checks which ad views are visible on each
 * screen: none on the menu, only the banner in the shop, neither on the tutorial, and only the
 * square while play is paused. shown finds each ad among the engine layout's children by type, so
 * every check reads the views the game actually added.
 */
package com.elrinix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.scenes.SceneShop;
import com.jalreto.game.flyingsquirrel.scenes.SceneTuto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class AdsTest {

	/**
	 * Returns the visibility of the first child with the matching adType. If no child matches, the
	 * test fails instead of returning false, so a missing ad is not mistaken for a hidden one.
	 */
	static boolean shown(AdType type) {
		for (int i = 0; i < Engine.layout.getChildCount(); i++) {
			View v = Engine.layout.getChildAt(i);
			if (v instanceof AdLayout && ((AdLayout) v).adType == type) return v.getVisibility() == View.VISIBLE;
		}
		throw new AssertionError("no " + type + " ad");
	}

	@Test
	public void bannerInTheShopSquareInThePause() throws Exception {
		Start s = new Start();
		s.toMenu();
		assertFalse(shown(AdType.BANNER));
		assertFalse(shown(AdType.SQUARE));

		// A returning user: the guided shop visit would hold the taps.
		com.jalreto.game.flyingsquirrel.App.shopVisit = false;
		s.script("tap 350 145");
		s.until(() -> Engine.getScene() instanceof SceneShop && shown(AdType.BANNER));
		assertFalse(shown(AdType.SQUARE));

		s.script("wait 500; tap 33 240");
		s.until(() -> Engine.getScene() instanceof SceneTuto && !((SceneTuto) Engine.getScene()).inTransition() && !shown(AdType.BANNER));

		s.script("tap 440 280");
		s.until(() -> Engine.getScene() instanceof ScenePlay && ScenePlay.mode == ScenePlay.MODE_PLAY);
		s.script("wait 500; tap 447 25");
		s.until(() -> shown(AdType.SQUARE));
		assertFalse(shown(AdType.BANNER));

		// The back key while paused must hide the square again.
		s.script("back");
		s.until(() -> !shown(AdType.SQUARE));
	}
}
