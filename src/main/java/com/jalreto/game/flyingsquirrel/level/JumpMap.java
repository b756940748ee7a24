package com.jalreto.game.flyingsquirrel.level;

/**
 * Pattern 1, inserted at the end of every level: flat ground on row 22, with the invisible jump
 * plate ('p') standing on it. Running into the plate changes the level. The ground before it lets
 * a player still falling from the previous pattern land first.
 */
public class JumpMap {

	public int width = 20;

	public char[][] map() {
		char[][] map = new char[24][width];
		for (int col = 0; col < width; col += 2) {
			map[22][col] = '1';
		}
		map[21][12] = 'p';
		return map;
	}
}
