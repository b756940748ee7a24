package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

/**
 * Draws layer 108 but takes its bounding shape from plateformCloudBB via makeCopy. Width and
 * height follow the layer, not that shape.
 */
public class AirJetEditor extends Plateform {
    public AirJetEditor(float X, float Y)
	{
		super(X, Y);
		layer = LayerManager.get(108);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.plateformCloudBB.makeCopy());
		bb.put(0, bbox);
		this.actualBB = 0;
		width = layer.getWidth();
		height = layer.getHeight();
	}
}
