/*
 * Right-hand cloud piece built like PlateformCloud, with its own layer and the
 * LevelGenerator.plateformCloudBBRight shape; unlike the left piece it keeps the inherited
 * needCheck.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformCloudRight extends Plateform {
    public PlateformCloudRight(float X, float Y) {
        super(X, Y);
        layer = LayerManager.get(155);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformCloudBBRight.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        width = layer.getWidth();
        height = layer.getHeight();
    }
}
