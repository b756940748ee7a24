/*
 * Mountain built from the same four time-of-day layers as MountainBig and sized from its morning
 * layer. Its own moveWithCamera override scrolls it with one fifth of the camera's horizontal
 * movement and all of its vertical movement.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class MountainBigBlur extends Mountain {

	public MountainBigBlur(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);
		layers.put(TIMESHIFT.MATIN,LayerManager.get(76));
		layers.put(TIMESHIFT.JOUR,LayerManager.get(77));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(79));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(78));
		width=layers.get(TIMESHIFT.MATIN).getWidth();
		height=layers.get(TIMESHIFT.MATIN).getHeight();
	}

	@Override
	public void moveWithCamera(float x, float y) {
		cameraAddX=x/5;
		cameraAddY=y;
	}

}
