/*
 * Shared base for pickups. It holds the sprite layer, the collected and attracted flags, and a
 * scale pulse that moves between minZ and maxZ on each action frame. Rendering draws the pulsing
 * sprite until collected() records the time and scale, then plays a 650 ms spinning shrink.
 * Subclass constructors set layer, collType and the bounding box, and must assign layer before
 * calling setWidthAndHeightFromLayer.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class Collectible extends BoundedObject {
	public enum COL_TYPE {
		ACorn, Nuts, CoinRed, CoinYellow, GoldenAnuts, Heart, Mushroom, Star, Wing, Life
	};

	public COL_TYPE getCollType() {
		return collType;
	}

	public void setCollType(COL_TYPE collType) {
		this.collType = collType;

	}

	public Collectible(float X, float Y) {
		super(X, Y);
	}

	public boolean collected = false;

	public boolean canBeAttracted;
	boolean attracted = false;

	public boolean isAttracted() {
		return attracted;
	}

	/**
	 * When canBeAttracted is false the whole call is ignored, including the timestamp. Each
	 * accepted call restarts the 2000 ms pull window.
	 */
	public void setAttracted(boolean attracted) {
		if (canBeAttracted) {
			timeAttracted = Timer.currentTimeMillis();
			this.attracted = attracted;
		}
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	protected float zStartAnim;

	public COL_TYPE collType;

	long timeAttracted;
	final float DELAY_MAX_ATTRACTED = 2000;

	protected Layer layer;

	protected long timeCollected = 0;

	public void setWidthAndHeightFromLayer() {
		width = layer.getWidth();
		height = layer.getHeight();
	}

	protected final float maxZ = 1.0f;
	protected final float minZ = 0.8f;
	protected float actualZ = maxZ;
	int direction = -1;
	final float step = 1.0f / 100.0f;

	public void resetCurse() {
		// The pulse restarts at its smallest scale and grows.
		actualZ = minZ;
		direction = 1;
	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		if (initializedAtDistance) {
			// pulse
			actualZ += direction * step * Timer.getTPF() / 1000.0f / 0.033f;
			if (actualZ > maxZ) {
				actualZ = 1.0f * maxZ;
				direction *= -1;
			}
			if (actualZ < minZ) {
				actualZ = 1.0f * minZ;
				direction *= -1;
			}
		}
	}

	public void collected() {
		if (!collected) {
			timeCollected = Timer.currentTimeMillis();
			collected = true;
			// Keeping the scale at pickup lets the shrink start from the current pulse size.
			zStartAnim = actualZ;
		}
	}

	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			if (!collected) {
				layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), 0, actualZ);
			} else {
				if (Timer.currentTimeMillis() - timeCollected < DELAY_ANIM_COLLECTED) {
					// Example: 325 ms after pickup, percent is 0.5, so the sprite has turned 3π
					// and is drawn at half of zStartAnim.
					float percent = (Timer.currentTimeMillis() - timeCollected) / DELAY_ANIM_COLLECTED;
					// three full turns while shrinking
					layer.drawXYAZ((int) (getCenterX() + cameraAddX), (int) (getCenterY() + cameraAddY), 18.849556f * percent,
							zStartAnim - zStartAnim * percent);
				}
			}
		}
	}

	protected void moveWhenAttracted() {
		if (attracted)
			if (Timer.currentTimeMillis() - timeAttracted < DELAY_MAX_ATTRACTED) {
				// This moves a quarter of the remaining gap per call and is not scaled by frame
				// time. A 100 px gap becomes 75, then 56.25.
				X += (ScenePlay.player.getCenterX() - X) / 4.0f;
				Y += (ScenePlay.player.getCenterY() - Y) / 4.0f;
			}
	}

	@Override
	public boolean isOut() {
		// True once the right edge, after the camera offset, has passed the left screen edge.
		return X + width+cameraAddX < 0;
	}

	public void deAllocate() {
		if (layer != null) {
			layer.free();
		}
	}

	protected float DELAY_ANIM_COLLECTED = 650;

}
