/*
 * Tree drawn with one of four time-of-day layers and the full camera offset, so it scrolls with
 * the foreground. Its size starts at twice its morning layer, then shrinks by a random factor from
 * 0.4 up to under 1.0.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class Fir extends Tree {

	public Fir(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);
		layers.put(TIMESHIFT.MATIN,LayerManager.get(34));
		layers.put(TIMESHIFT.JOUR,LayerManager.get(31));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(32));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(33));
		width=layers.get(TIMESHIFT.MATIN).getWidth()*2;
		height=layers.get(TIMESHIFT.MATIN).getHeight()*2;
		// A 100-wide layer becomes 200, and a factor of 0.7 gives 140 after the int cast.
		float dimensionChange=(float) (0.4+Math.random()*0.6);
		width=(int) (width*dimensionChange);
		height=(int) (height*dimensionChange);
	}
	
	@Override
	public void moveWithCamera(float x, float y) {
		cameraAddX=x;
		cameraAddY=y;
	}
}
