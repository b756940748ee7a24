/*
 * Platform drawn from a per-TIMESHIFT layer map that can crossfade between two times of day.
 * switchTo records the start time and the target, onActionProc turns elapsed time into an alpha
 * from 0 to 1 and commits the target once the delay passes, and onRenderProc blends the current
 * and target layers while changed is true.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.HashMap;

public class TimeShiftPlateform extends Plateform {
	protected HashMap<TIMESHIFT, Layer> layers  = new HashMap<BackGroundManager.TIMESHIFT, Layer>();
	public TIMESHIFT actual;
	long timeStart;
	long lastTime;
	boolean changed = false;
	float alpha;
	TIMESHIFT to;
	float delay;
	public TimeShiftPlateform(float X, float Y, TIMESHIFT time) {
		super( X,  Y);
		actual = time;
	}
	
	/**
	 * delay is measured in the same milliseconds as Timer.currentTimeMillis.
	 */
	public void switchTo(TIMESHIFT to, float delay) {
		timeStart = Timer.currentTimeMillis();
		lastTime = timeStart;
		alpha = 0;
		changed = true;
		this.to = to;
		this.delay = delay;
	}
	
	@Override
	public void onActionProc() {
		super.onActionProc();
		if (changed) {
				if (Timer.currentTimeMillis() - timeStart > delay) {
					alpha = 1;
					changed = false;
					actual = to;
				}
				else {
					// With a delay of 2000 and 500 ms elapsed, alpha is 0.25.
					alpha = (Timer.currentTimeMillis() - timeStart) / delay;
				}
	
		}
	}
	
	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			if (!changed) {
				// Layers are looked up by actual and by to, so the map needs an entry for each
				// time that is used.
				layers.get(actual).drawXY((int) (X + cameraAddX), (int) (Y + cameraAddY));
			}
			else {
				layers.get(actual).drawXYWHB((int) (X + cameraAddX), (int) (Y + cameraAddY), width, height, 1);
				layers.get(to).drawXYWHB((int) (X + cameraAddX), (int) (Y + cameraAddY), width, height, alpha);
			}
		}
	}
	
	public void deAllocate() {
		for(Layer layer : layers.values()) {
			layer.free();
		}

	}
}
