/*
 * A bonus pickup of type GoldenAnuts. Both blended layers are fetched with the same LayerManager
 * id, and its size comes from that layer.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles.bonus;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class GoldenAnuts extends Bonus {
	public GoldenAnuts(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(46);
		layer2 = LayerManager.get(46);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.GoldenAnuts;
		// canBeAttracted stays false, so setAttracted is ignored.
		setWidthAndHeightFromLayer();
	}

}
