/*
 * Background mountain whose camera offset follows one fifth of the horizontal camera movement and
 * all of the vertical.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class Mountain extends TimeShiftObject {
	
	public Mountain(float X, float Y, TIMESHIFT time){
		super(X, Y, time);
		ratio=2;
	}
	
	@Override
	public void moveWithCamera(float x, float y) {
		cameraAddX=x/5;
		cameraAddY=y;
	}
}
