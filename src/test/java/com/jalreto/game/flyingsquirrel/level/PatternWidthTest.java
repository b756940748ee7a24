package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PatternWidthTest {

	/** A saved pattern's width counts the columns up to the last one holding an object, whatever the row; erased cells don't count. */
	@Test
	public void widthCountsColumnsToTheLastObject() {
		char[][] map = new char[24][144];
		assertEquals(0, LevelGenerator.getWidthOfArray(map));
		map[22][9] = '1';
		map[8][3] = 'e';
		assertEquals(10, LevelGenerator.getWidthOfArray(map));
		map[5][50] = '0';
		map[20][60] = 'z';
		assertEquals(10, LevelGenerator.getWidthOfArray(map));
		map[23][100] = 'w';
		assertEquals(101, LevelGenerator.getWidthOfArray(map));
	}
}
