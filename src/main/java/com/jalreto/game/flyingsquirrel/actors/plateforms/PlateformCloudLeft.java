/*
 * Left-hand cloud piece set up like PlateformCloud but with its own layer and the
 * LevelGenerator.plateformCloudBBLeft shape, sized from the layer.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformCloudLeft extends Plateform {
    
    public PlateformCloudLeft(float X, float Y)
    {
        super(X, Y);
        layer = LayerManager.get(156);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformCloudBBLeft.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        width = layer.getWidth();
        height = layer.getHeight();
    }
    
    /**
     * Always false, replacing the inherited needCheck result for this piece.
     */
    @Override public boolean needCheck()
    {
        return false;
    }
}
