package com.jalreto.game.flyingsquirrel.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PatternWidthTest {

	/** A saved pattern's width is the largest column holding an object, whatever the row; erased cells don't count. */
	@Test
	public void widthIsTheLastColumnWithAnObject() {
		char[][] map = new char[24][144];
		assertEquals(0, LevelGenerator.getWidthOfArray(map));
		map[22][9] = '1';
		map[8][3] = 'e';
		assertEquals(9, LevelGenerator.getWidthOfArray(map));
		map[5][50] = '0';
		map[20][60] = 'z';
		assertEquals(9, LevelGenerator.getWidthOfArray(map));
		map[23][100] = 'w';
		assertEquals(100, LevelGenerator.getWidthOfArray(map));
	}
}
