/*
 * A tree drawn at twice its layer size times a random factor. MATIN and SOIR share one layer id
 * and JOUR and NUIT another, and it follows the camera one-to-one.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class Tree extends TimeShiftObject {

	public Tree(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);
		
		layers.put(TIMESHIFT.MATIN, LayerManager.get(29));
		layers.put(TIMESHIFT.JOUR, LayerManager.get(30));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(29));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(30));
		
		width = layers.get(TIMESHIFT.MATIN).getWidth()*2;
		height = layers.get(TIMESHIFT.MATIN).getHeight()*2;
		// The factor lies in [0.6, 1.0). For example, a 100 × 80 layer becomes 200 × 160, and a
		// factor of 0.8 then gives 160 × 128 after the int casts.
		float dimensionChange = (float) (0.6 + Math.random() * 0.4);
		width = (int) (width * dimensionChange);
		height = (int) (height * dimensionChange);
	}

	@Override
	public void moveWithCamera(float x, float y) {
		// The full camera offset, unlike the divided offsets of mountains, skies and particles.
		cameraAddX = x;
		cameraAddY = y;
	}

}
