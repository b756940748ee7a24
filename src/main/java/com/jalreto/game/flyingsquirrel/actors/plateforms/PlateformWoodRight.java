/*
 * Right wood platform piece with its image from LayerManager, a single bounding shape made with
 * makeCopy from LevelGenerator's right wood shape, and width and height from the image.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformWoodRight extends Plateform {

	public PlateformWoodRight(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(142);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add( LevelGenerator.plateformWoodBBRight.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		width = layer.getWidth();
		height = layer.getHeight();
	}
}
