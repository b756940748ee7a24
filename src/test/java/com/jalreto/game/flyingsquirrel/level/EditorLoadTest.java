/*
 * Writes a pattern file, opens Load in the editor, picks it, and checks that the map, name,
 * difficulty and built objects match what was written. The file has to exist before the editor
 * enters, because that is the list Load shows.
 */
package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class EditorLoadTest {

	/** Load lists the patterns saved in the folder Save writes, and picking one loads it from there. */
	@Test
	public void loadBack() throws Exception {
		LevelData hill = new LevelData(new char[24][144], null, null);
		// One ground cell and one acorn cell, which should build one platform and one collectible.
		hill.empty[22][10] = '1';
		hill.empty[20][12] = 'a';
		hill.rating = 2;
		hill.difficulty = 3;
		hill.repeatitivity = 1;
		EditorDriver.write("hill", hill);

		EditorDriver d = new EditorDriver().enter();
		d.run("tap 20 295", EditorDriver.newDialog());
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// The single saved file comes first and the add-new entry last.
		assertEquals(2, list.getCount());
		assertEquals("hill", list.getItemAtPosition(0));
		assertEquals("add new !!", list.getItemAtPosition(1));

		d.run("item listView1 0; dialog positive");
		assertArrayEquals(hill.empty, LevelGenerator.empty_map);
		assertEquals("hill", LevelGenerator.actualLevelName);
		// A delta of 0 requires the float value to be exactly 3.
		assertEquals(3, LevelGenerator.actualDifficulty, 0);
		assertEquals(1, LevelGenerator.level.plateforms.size());
		assertEquals(1, LevelGenerator.level.collectibles.size());
	}
}
