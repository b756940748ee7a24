package com.jalreto.game.cardsLib;

import com.elrinix.Engine;
import com.elrinix.styles.TextStylePlain;

/**
 * Text of the time, the moves and the frame rates.
 */
public class ChronoStyle extends TextStylePlain {

	public ChronoStyle() {
		setColor(0xffffffff);
		setSize(Engine.scalef(16));
	}
}
