/*
 * A bonus pickup of type Star that cross-fades two different layers and takes its size from the
 * first.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles.bonus;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class Star extends Bonus {
	public Star(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(53);
		layer2 = LayerManager.get(54);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.Star;
		// canBeAttracted is left false, so setAttracted has no effect on it.
		setWidthAndHeightFromLayer();
	}

}
