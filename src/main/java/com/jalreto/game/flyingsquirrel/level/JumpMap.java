package com.jalreto.game.flyingsquirrel.level;

/**
 * Pattern 1, inserted at the end of every level: flat ground on row 22, with the invisible jump
 * plate ('p') standing on it. Running into the plate changes the level. The ground before it lets
 * a player still falling from the previous pattern land first. A wall hangs from the top down to
 * row 19 over the plate, so a jumping player cannot pass above it.
 */
public class JumpMap {

	public int width = 20;

	public char[][] map() {
		char[][] map = new char[24][width];
		for (int col = 0; col < width; col += 2) {
			map[22][col] = '1';
		}
		for (int row = 0; row < 20; row += 2) {
			map[row][12] = '1';
		}
		map[21][12] = 'p';
		return map;
	}
}
