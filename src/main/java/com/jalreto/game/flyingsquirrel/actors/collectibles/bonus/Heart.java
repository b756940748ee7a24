/*
 * A bonus pickup of type Heart. Both blended layers use the same LayerManager id, and its size
 * comes from the first layer.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles.bonus;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class Heart extends Bonus {
	public Heart(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(48);
		layer2 = LayerManager.get(48);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.Heart;
		// canBeAttracted keeps its false default, so setAttracted has no effect.
		setWidthAndHeightFromLayer();
	}

}
