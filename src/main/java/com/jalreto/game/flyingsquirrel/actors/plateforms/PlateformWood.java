/*
 * Wood platform with its image from LayerManager, one bounding shape made with makeCopy from
 * LevelGenerator's wood shape, and its width and height taken from the image.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformWood extends Plateform {
	public PlateformWood(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(141);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add( LevelGenerator.plateformWoodBB.makeCopy());
		// Slot 0 holds the only shape set, and actualBB selects it.
		bb.put(0, bbox);
		actualBB = 0;
		width = layer.getWidth();
		height = layer.getHeight();
	}
}
