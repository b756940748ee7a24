/*
 * Base for sky pieces: they are drawn at 1.5 times their size and shift a seventh of camera x.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class Sky extends TimeShiftObject {

	public Sky(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);
		ratio = 1.5f;
	}
	
	@Override
	public void moveWithCamera(float x, float y) {
		cameraAddX = x / 7.0f;
		cameraAddY = y;
	}
}
