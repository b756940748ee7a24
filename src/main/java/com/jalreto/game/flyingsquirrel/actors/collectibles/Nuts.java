/*
 * A swinging nut pickup that uses the same layer id as ACorn. It rocks between ±π/4 radians on top
 * of the base pulse and follows the player while attracted. After pickup it shrinks from full size
 * to nothing over 300 ms.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class Nuts extends Collectible {

	final float DELAY_ANIM = 300;
	float angle = 0;
	int sign = 1;

	public Nuts(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(73);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.Nuts;
		canBeAttracted = true;
		setWidthAndHeightFromLayer();
	}

	@Override
	public void resetCurse() {
		super.resetCurse();
		angle = 0;
	}

	@Override
	public void onActionProc() {
		// The swing and the pull below run on every frame, without the initializedAtDistance check
		// that gates the base pulse.
		super.onActionProc();

		// swing between -45 and +45 degrees
		if (angle > Math.PI / 4) {
			angle = (float) (Math.PI / 4);
			sign *= -1;
		}
		if (angle < -Math.PI / 4) {
			angle = (float) (-Math.PI / 4);
			sign *= -1;
		}

		angle = (float) (angle + Math.PI / 128 * sign * (float) Timer.getTPF() / 1000.0 / 0.033f);

		moveWhenAttracted();
	}

	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		// updateBounding runs after the camera shift on every frame, whether or not the nut is on
		// screen.
		updateBounding();
		if (inOnScreen()) {
			if (!collected) {
				layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), angle, actualZ);
			}
			if (collected) {
				// Scale is 1 − elapsed/300. At 100 ms it is about 0.67, and from 300 ms on nothing
				// is drawn.
				if (Timer.currentTimeMillis() - timeCollected < DELAY_ANIM) {
					layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), angle, 1
							- 1L * (Timer.currentTimeMillis() - timeCollected) / DELAY_ANIM);
				}
			}
		}
	}
}
