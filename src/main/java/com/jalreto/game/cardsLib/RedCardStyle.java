package com.jalreto.game.cardsLib;

import com.elrinix.Engine;
import com.elrinix.styles.TextStylePlain;

/**
 * Rank text of the hearts and diamonds.
 */
public class RedCardStyle extends TextStylePlain {

	public RedCardStyle() {
		setColor(0xffcc0000);
		setSize(Engine.scalef(14));
	}
}
