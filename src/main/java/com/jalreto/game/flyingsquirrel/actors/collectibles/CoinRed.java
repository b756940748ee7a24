/*
 * A bobbing red coin pickup. Each action frame it applies Collectible's pulse and the pull toward
 * the player. It then moves Y up and down across a band of length, while actualYFrom0 tracks the
 * offset from the start.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles;

import com.elrinix.Engine;
import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class CoinRed extends Collectible {
	float actualYFrom0 = 0;
	/**
	 * These fields hide Collectible's package-private direction and step, so the bob and the base
	 * pulse keep separate state.
	 */
	int direction = 1;
	final float step = Engine.scalef(1.5f);
	final float length = Engine.scalef(40f);

	public CoinRed(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(75);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.CoinRed;
		canBeAttracted = true;
		setWidthAndHeightFromLayer();
	}

	public void reset() {
		actualYFrom0 = 0;
		direction = 1;
	}

	@Override
	public void resetCurse() {
		super.resetCurse();
		actualYFrom0 = 0;
		direction = 1;
	}

	@Override
	public void onActionProc() {
		if (initializedAtDistance) {
			super.onActionProc();
			moveWhenAttracted();
			// The counter grows as fast as Y moves, whatever the frame time.
			actualYFrom0 += direction * step * Timer.getTPF() / 1000.0f / 0.033f;
			// Clamping can flip direction before Y moves, so Y steps the way the counter now
			// points. At 33 ms frames that is 1.5 scaled units per frame, about 27 frames each
			// way.
			if (actualYFrom0 > length) {
				actualYFrom0 = length;
				direction *= -1;
			}
			if (actualYFrom0 < 0) {
				actualYFrom0 = 0;
				direction *= -1;
			}
			Y -= direction * step * Timer.getTPF() / (1000.0f) / 0.033f;
		}
	}
}
