/*
 * A small background mountain whose constructor loads one layer for each time of day and takes its
 * size from the MATIN layer.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class MountainSmall extends Mountain {

	public MountainSmall(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);

		layers.put(TIMESHIFT.MATIN, LayerManager.get(82));
		layers.put(TIMESHIFT.JOUR, LayerManager.get(83));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(80));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(81));

		// Only the MATIN layer sets the size; TimeShiftObject draws every layer at this same width
		// and height, scaled by ratio.
		width = layers.get(TIMESHIFT.MATIN).getWidth();
		height = layers.get(TIMESHIFT.MATIN).getHeight();
	}

	@Override
	public void moveWithCamera(float x, float y) {
		// Dividing by 5 moves it a fifth as far as the trees, which take the full camera x. The
		// vertical offset follows camera y one-to-one.
		cameraAddX = x/5;
		cameraAddY = y;
	}

}
