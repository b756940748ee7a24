/*
 * Base for bonus pickups, drawn as two layers blended by the scale pulse until collected. After
 * collection only the first layer plays Collectible's spinning shrink. It also advances
 * actualPulse, which climbs and wraps.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles.bonus;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class Bonus extends Collectible {
	public Bonus(float X, float Y) {
		super(X, Y);
	}

	final float minPulse = .7f;
	final float maxPulse = 1.4f;
	final float pulseStep = 0.02f;

	float actualPulse;

	Layer layer2;

	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			if (!collected) {
				// cross-fade between the two layers following the pulse
				float percent = (actualZ - minZ) / (maxZ - minZ);
				layer2.drawXYAZB((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), 0, actualZ, percent);
				layer.drawXYAZB((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), 0, actualZ, 1 - percent);
			} else {
				if (Timer.currentTimeMillis() - timeCollected < DELAY_ANIM_COLLECTED) {
					float percent = (Timer.currentTimeMillis() - timeCollected) / DELAY_ANIM_COLLECTED;
					layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), 18.849556f * percent,
							zStartAnim - zStartAnim * percent);
				}
			}
		}
	}

	@Override
	public void onActionProc() {
		if (initializedAtDistance) {
			super.onActionProc();
			// pulse
			actualPulse += pulseStep * Timer.getTPF() / 1000.0f / 0.033f;
			if (actualPulse > maxPulse) {
				// The value wraps instead of reversing. From 0.7 it rises 0.02 per 33 ms frame and
				// resets after about 35 frames; its first climb starts at 0.
				actualPulse = minPulse;
			}
		}
	}

	@Override
	public void deAllocate() {
		if (layer != null) {
			layer.free();
		}
		if (layer2 != null) {
			layer2.free();
		}
	}
}
