/*
 * Left wood platform piece, built like the plain wood platform but with its own image and
 * LevelGenerator's left wood shape, and with needCheck answering false.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformWoodLeft extends Plateform {
	public PlateformWoodLeft(float X, float Y) {
		super(X, Y);
		layer = LayerManager.get(143);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add( LevelGenerator.plateformWoodBBLeft.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		// Size follows the image, not the bounding shape, so the two can differ.
		width = layer.getWidth();
		height = layer.getHeight();
	}
	
	@Override
	public boolean needCheck() {
		return false;
	}
}
