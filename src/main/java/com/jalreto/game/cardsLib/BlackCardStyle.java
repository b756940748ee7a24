package com.jalreto.game.cardsLib;

import com.elrinix.Engine;
import com.elrinix.styles.TextStylePlain;

/**
 * Rank text of the spades and clubs.
 */
public class BlackCardStyle extends TextStylePlain {

	public BlackCardStyle() {
		setColor(0xff000000);
		setSize(Engine.scalef(14));
	}
}
