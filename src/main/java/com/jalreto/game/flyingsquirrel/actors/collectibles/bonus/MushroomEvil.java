/*
 * A bonus pickup tagged with collType Mushroom that cross-fades two different layers and takes its
 * size from the first.
 */
package com.jalreto.game.flyingsquirrel.actors.collectibles.bonus;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class MushroomEvil extends Bonus {
	public MushroomEvil(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(55);
		layer2 = LayerManager.get(56);

		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.collectibleBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		collType = COL_TYPE.Mushroom;
		// canBeAttracted is left false, so setAttracted has no effect on it.
		setWidthAndHeightFromLayer();
	}

}
