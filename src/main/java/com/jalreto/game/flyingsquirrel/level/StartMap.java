package com.jalreto.game.flyingsquirrel.level;

/**
 * Pattern 0, streamed first and after every level: flat ground on row 22, with the invisible GO
 * plate ('w') standing on it, so the run shows GO once the player reaches it.
 */
public class StartMap {

	public int width = 40;

	public char[][] map() {
		char[][] map = new char[24][width];
		// A ground tile is 2 cells wide.
		for (int col = 0; col < width; col += 2) {
			map[22][col] = '1';
		}
		map[21][16] = 'w';
		return map;
	}
}
