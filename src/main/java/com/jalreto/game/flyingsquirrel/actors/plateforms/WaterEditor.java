/*
 * Editor marker for water with an image from LayerManager, a bounding shape made with makeCopy
 * from LevelGenerator's cloud platform shape, and width and height from the image.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class WaterEditor extends Plateform {
	public WaterEditor(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(166);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.plateformCloudBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		width = layer.getWidth();
		height = layer.getHeight();
	}
}
