/*
 * A mountain built the same way as MountainSmall: same four layer ids, size from the MATIN layer,
 * and a fifth of camera x as its horizontal offset.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

public class MountainSmallBlur extends Mountain {

	public MountainSmallBlur(float X, float Y, TIMESHIFT time) {
		super(X, Y, time);

		// These are the same layer ids MountainSmall uses for each time of day.
		layers.put(TIMESHIFT.MATIN, LayerManager.get(82));
		layers.put(TIMESHIFT.JOUR, LayerManager.get(83));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(80));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(81));

		width = layers.get(TIMESHIFT.MATIN).getWidth();
		height = layers.get(TIMESHIFT.MATIN).getHeight();
	}

		@Override
		public void moveWithCamera(float x, float y) {
			// A fifth of camera x horizontally, while y follows the camera fully.
			cameraAddX = x / 5f;
			cameraAddY = y;
		}
}
