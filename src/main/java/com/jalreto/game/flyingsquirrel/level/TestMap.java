package com.jalreto.game.flyingsquirrel.level;

/**
 * The editor's blank canvas: 24 rows of 144 empty cells, the size clear2 uses.
 */
public class TestMap {

	public char[][] map() {
		return new char[24][144];
	}
}
