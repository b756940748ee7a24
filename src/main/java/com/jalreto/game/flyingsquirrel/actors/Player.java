/*
 * Wraps the virtual player so that it neither updates nor draws while LevelGenerator.PLAYER_LOCK
 * is set.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

public class Player extends VirtualPlayer {

	public Player(int X, int Y, int type, boolean envisionning) {
		super(X, Y, type, envisionning);
		// Set after super(), so this is the value left in AI.
		AI = AI_TYPE.PLAYER;

	}

	@Override
	public void onActionProc() {

		if (!LevelGenerator.PLAYER_LOCK)
			super.onActionProc();

	}

	@Override
	public void onRenderProc() {
		if (!LevelGenerator.PLAYER_LOCK)
			super.onRenderProc();
	}

}
