package com.jalreto.game.cardsLib;

import com.elrinix.Sound;
import com.elrinix.SoundManager;

/**
 * The card sounds, from the game's pack: flipK and moveK are their pack indexes, -1 (silent) until
 * the game sets them.
 */
public class CardsSnds {

	public static int flipK = -1, moveK = -1;

	public static void flip() {
		play(flipK);
	}

	public static void move() {
		play(moveK);
	}

	static void play(int k) {
		Sound s = SoundManager.get(k);
		if (s != null) {
			s.play();
		}
	}
}
