/*
 * Paints with one brush from each tab through taps, scrolls and paints again, then saves and reads
 * the file back. It then calls the editor's touch handler directly to check every brush id against
 * the character it writes and the object the level builds. The direct calls happen while the game
 * thread is paused. Cells follow the driver's grid: column x/20 − 6 and row y/20 + 8, shifted by
 * any scroll.
 */
package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertEquals;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.actors.Hedgehog;
import com.jalreto.game.flyingsquirrel.actors.HedgehogStatic;
import com.jalreto.game.flyingsquirrel.actors.Raven;
import com.jalreto.game.flyingsquirrel.actors.collectibles.ACorn;
import com.jalreto.game.flyingsquirrel.actors.collectibles.CoinRed;
import com.jalreto.game.flyingsquirrel.actors.collectibles.CoinYellow;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Nuts;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.GoldenAnuts;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Heart;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Life;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.MushroomEvil;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Star;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Wing;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJetEditor;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloud;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloudLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloudRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGround;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundGround;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWood;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWoodLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWoodRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.WaterEditor;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class EditorPaintTest {

	/** Each game start needs its own JVM, so the brush map rule shares this test's editor. */
	@Test
	public void paintSaveAndBrushMap() throws Exception {
		EditorDriver d = new EditorDriver().enter();
		// One brush of each tab, then the eraser.
		d.run("tap 60 40; tap 200 290; tap 55 235; tap 55 35; tap 240 250; tap 95 235; tap 78 78; tap 280 250;"
				+ "tap 20 195; tap 22 42; tap 360 150; tap 115 195; tap 280 250", () -> LevelGenerator.getMap(20, 8) == '0');
		assertEquals('1', LevelGenerator.getMap(22, 4));
		assertEquals('a', LevelGenerator.getMap(20, 6));
		assertEquals('0', LevelGenerator.getMap(20, 8));
		assertEquals('e', LevelGenerator.getMap(15, 12));
		// A drag of 100 px to the left scrolls 10 cells; painting then lands 10 columns further.
		d.run("drag 400 150 300 150; tap 20 240; tap 60 40; tap 200 290", () -> LevelGenerator.getMap(22, 14) == '1');
		assertEquals(-80, ScenePlay.cameraX, 0);
		assertEquals('1', LevelGenerator.getMap(22, 14));

		d.run("tap 70 295", EditorDriver.newDialog());
		d.run("type EditText1 hill; rate ratingBarRating 3; rate ratingBarDifficulty 2; rate ratingBarRepeat 4;"
				+ "dialog positive");
		LevelData saved = EditorDriver.read("hill");
		assertEquals(3, saved.rating);
		assertEquals(2, saved.difficulty);
		assertEquals(4, saved.repeatitivity);
		// The last painted column is 14, so the width counted up to it is 15.
		assertEquals(15, saved.width);
		assertEquals('a', saved.empty[20][6]);
		assertEquals('e', saved.empty[15][12]);

		// The brush map: each brush paints the character the level builds into the object its icon shows.
		Object[][] brushes = {{200, '1', PlateformGround.class}, {201, '2', PlateformGroundLeft.class},
				{202, '3', PlateformGroundRight.class}, {203, '4', PlateformWood.class}, {205, '5', PlateformWoodLeft.class},
				{206, '6', PlateformWoodRight.class}, {207, '7', PlateformCloud.class}, {208, '8', PlateformCloudLeft.class},
				{209, '9', PlateformCloudRight.class}, {210, 'a', ACorn.class}, {211, 'b', Nuts.class}, {212, 'c', CoinRed.class},
				{213, 'd', CoinYellow.class}, {214, 'e', Raven.class}, {215, 'f', Hedgehog.class}, {216, 'g', GoldenAnuts.class},
				{217, 'h', Heart.class}, {218, 'i', MushroomEvil.class}, {219, 'j', Star.class}, {220, 'k', Wing.class},
				{221, 'l', AirJetEditor.class}, {222, 'm', PlateformGroundGround.class}, {223, 'r', WaterEditor.class},
				{224, 'q', Life.class}, {225, 'u', HedgehogStatic.class}, {255, '0', null}};
		LayoutEditor editor = LevelGenerator.getInstance().editor;
		// The game thread is paused and given 100 ms, so the direct editor calls below do not
		// interleave with its frames.
		Engine.pauseThread();
		d.run("wait 100");
		synchronized (Engine.class) {
			// A blank map for each brush pass. Every brush repaints the same cell (22, 14) while
			// the view is still scrolled 10 columns, so the level should hold one object, or none
			// for the eraser.
			LevelGenerator.empty_map = new char[24][144];
			for (Object[] b : brushes) {
				// Selecting by id is followed by a paint at (200, 290) through the brush button's
				// handler.
				editor.onDispatchTouchDown((Integer) b[0]);
				editor.onDispatchTouchDown(App.ID_BTN_EDITOR_BRUSH, 200, 290, false);
				assertEquals("brush " + b[0], b[1], LevelGenerator.getMap(22, 14));
				assertEquals("brush " + b[0], b[2] == null ? 0 : 1, LevelGenerator.level.childCount());
				if (b[2] != null) assertEquals("brush " + b[0], b[2], LevelGenerator.level.getChild(0).getClass());
			}
			// Undo (257) puts back what the painted cell held, and only there.
			editor.onDispatchTouchDown(App.ID_BTN_EDITOR_GRASS);
			editor.onDispatchTouchDown(App.ID_BTN_EDITOR_BRUSH, 200, 290, false);
			editor.onDispatchTouchDown(App.ID_BTN_EDITOR_BACK);
			assertEquals('0', LevelGenerator.getMap(22, 14));
			// (14, 22) is the transposed cell; it must stay char 0, which shows the undo wrote
			// only to the painted cell.
			assertEquals(0, LevelGenerator.getMap(14, 22));
		}
		Engine.resumeThread();
	}
}
