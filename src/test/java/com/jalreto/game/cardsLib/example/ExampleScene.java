package com.jalreto.game.cardsLib.example;

import com.jalreto.game.lib.transition.TransitionScene;

/**
 * The scene of the example game; the back key undoes a move.
 */
public class ExampleScene extends TransitionScene {

	public final ExampleGame game = new ExampleGame(this);

	public ExampleScene() {
		addChild(game);
	}

	@Override
	public void goBack() {
		game.back();
	}
}
