/*
 * A sky piece whose four time-of-day layers come from fixed ids, with SOIR and NUIT sharing one.
 * Its size is read from the MATIN layer.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class Sky2 extends Sky {

	public Sky2(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);
		
		layers.put(TIMESHIFT.MATIN, LayerManager.get(61));
		layers.put(TIMESHIFT.JOUR, LayerManager.get(59));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(63));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(63));
		
		width = layers.get(TIMESHIFT.MATIN).getWidth();
		height = layers.get(TIMESHIFT.MATIN).getHeight();
	}
	
	@Override
	public void moveWithCamera(float x, float y) {
		// Uses the same seventh of camera x as Sky.
		cameraAddX = x / 7.0f;
		cameraAddY = y;
	}
}
