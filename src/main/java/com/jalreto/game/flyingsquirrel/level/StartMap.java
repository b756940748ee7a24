package com.jalreto.game.flyingsquirrel.level;

/**
 * Pattern 0, streamed first and after every level: flat ground on row 22, with the invisible GO
 * plates ('w') standing on it and stacked above it, so the run shows GO once the player reaches them.
 */
public class StartMap {

	public int width = 40;

	public char[][] map() {
		char[][] map = new char[24][width];
		// A ground tile is 2 cells wide.
		for (int col = 0; col < width; col += 2) {
			map[22][col] = '1';
		}
		// A column of GO plates, so a jumping player still reaches one.
		for (int row = 1; row < 22; row += 2) {
			map[row][16] = 'w';
		}
		return map;
	}
}
