/*
 * Serializable container for one level: three character grids plus width, rating, difficulty,
 * number and repeatitivity settings, with -1 defaults for width and repeatitivity.
 */
package com.jalreto.game.flyingsquirrel.level;

import java.io.Serializable;

public final class LevelData implements Serializable {
	private static final long serialVersionUID = 47L;
	public char[][] empty;
	public char[][] bonus;
	public char[][] peaks;
	public int width = -1;
	public int rating = 1;
	public int difficulty = 1;
	public int number = 0;
	public int repeatitivity = -1;

	public LevelData() {
	}

	public LevelData(char[][] empty, char[][] bonus, char[][] peaks) {
		// The arrays are stored by reference, not copied.
		this.empty = empty;
		this.bonus = bonus;
		this.peaks = peaks;
	}
}
