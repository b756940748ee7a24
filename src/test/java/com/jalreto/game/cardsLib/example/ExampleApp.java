package com.jalreto.game.cardsLib.example;

import com.elrinix.node.Scene;
import com.jalreto.game.lib.GameApplication;

/**
 * The example's application: its root scene is the example game.
 */
public class ExampleApp extends GameApplication {

	@Override
	public Scene getRoot() {
		return new ExampleScene();
	}

	@Override
	public String getAnalyticsChannel() {
		return "UA-EXAMPLE";
	}

	@Override
	public boolean getDebugToolMessage() {
		return false;
	}

	@Override
	public String mmusiaRefComplement() {
		return "";
	}
}
