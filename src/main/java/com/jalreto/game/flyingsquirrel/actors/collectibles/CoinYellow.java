/*
 * A plain yellow coin pickup: Collectible's pulse and drawing, size taken from its layer, plus the
 * pull toward the player.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class CoinYellow extends Collectible {
	public CoinYellow(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(74);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.CoinYellow;
		canBeAttracted = true;
		setWidthAndHeightFromLayer();
	}
	
	@Override
	public void onActionProc() {
		super.onActionProc();
		// This call has no initializedAtDistance check; only the pulse inside the base call waits
		// for that flag.
		moveWhenAttracted();
	}
}
