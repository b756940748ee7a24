/*
 * Uses the editor driver to create a pattern from the Load dialog, paint into it and then remove
 * it with Clear-all. Every step waits on its own effect, so the checks read state the game thread
 * has finished writing. The pattern file is read straight from disk to check what the add step
 * wrote.
 */
package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class EditorDeleteTest {

	/** "add new" writes a named blank pattern at once; Clear-all asks, clears the map and deletes that file. */
	@Test
	public void addNewThenClearAll() throws Exception {
		EditorDriver d = new EditorDriver().enter();
		// With no pattern saved yet, entry 0 of the list is the add-new entry.
		d.run("tap 20 295", EditorDriver.newDialog());
		d.run("item listView1 0; type EditText1 fresh; dialog positive");
		LevelData fresh = EditorDriver.read("fresh");
		assertEquals(1, fresh.rating);
		assertEquals(1, fresh.difficulty);
		assertEquals("fresh", LevelGenerator.actualLevelName);

		// The new pattern is painted into the level on screen.
		d.run("tap 60 40; tap 200 290", () -> LevelGenerator.getMap(22, 4) == '1');
		assertEquals('1', LevelGenerator.getMap(22, 4));
		assertEquals(1, ScenePlay.level.plateforms.size());
		d.run("tap 115 295", EditorDriver.newDialog());
		// The confirm dialog names the pattern that will be deleted.
		assertEquals("fresh", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TextView2)).getText().toString());
		// The map is already blank while the dialog waits, so confirming only deletes the file.
		assertArrayEquals(new char[24][144], LevelGenerator.empty_map);
		d.run("dialog positive");
		assertFalse(EditorDriver.file("fresh").exists());
	}
}
