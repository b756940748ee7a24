/*
 * A cloud platform drawing layer 154, with its shape taken from LevelGenerator.plateformCloudBB
 * through makeCopy and its width and height read from the layer image.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformCloud extends Plateform {
    public PlateformCloud(float X, float Y)
	{
		super(X, Y);
		layer = LayerManager.get(154);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.plateformCloudBB.makeCopy());
		bb.put(0, bbox);
		this.actualBB = 0;
		width = layer.getWidth();
		height = layer.getHeight();
	}
}
