/*
 * A swinging acorn pickup. On top of Collectible's scale pulse it rocks its sprite between −π/4
 * and π/4 radians on each action frame, and it moves toward the player while attracted. After
 * collection it draws a 300 ms shrink in place of the base class's spinning one.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class ACorn extends Collectible {
	final float DELAY_ANIM = 300;
	float angle = 0;
	int sign = 1;

	public ACorn(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(73);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		
		width = layer.getWidth();
		height = layer.getHeight();
		collType = COL_TYPE.ACorn;
		canBeAttracted = true;
		setWidthAndHeightFromLayer();
	}

	@Override
	public void collected() {
		if (!collected)
			super.collected();
	}

	@Override
	public void resetCurse() {
		super.resetCurse();
		angle = 0;
		sign = 1;
	}

	@Override
	public void onActionProc() {
		// Nothing here moves until initializedAtDistance is set, and the base pulse waits for the
		// same flag.
		if (initializedAtDistance) {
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

			// The clamp runs before the step, so the stored angle can pass ±π/4 by one step until
			// the next frame. With 33 ms frames the step is π/128, so going from 0 to π/4 takes 32
			// frames.
			angle = (float) (angle + Math.PI / 128 * sign * (float) Timer.getTPF() / 1000.0 / 0.033f);

			moveWhenAttracted();
		}
	}

	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			if (!collected) {
				layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), angle, actualZ);
			}
			if (collected) {
				// Scale falls linearly from 1 to 0 over DELAY_ANIM. For example, 150 ms after
				// pickup it is 0.5, and from 300 ms on nothing is drawn.
				if (Timer.currentTimeMillis() - timeCollected < DELAY_ANIM) {
					layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), angle, 1
							- 1L * (Timer.currentTimeMillis() - timeCollected) / DELAY_ANIM);
				}
			}
		}
	}
}
