/*
 * Left end of the ground, built like PlateformGround with its own four layers, one per TIMESHIFT
 * value, and the LevelGenerator.plateformGroundBBLeft shape; its size is read from the MATIN layer
 * whatever time is passed.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformGroundLeft extends TimeShiftPlateform {
    public PlateformGroundLeft(float X, float Y, BackGroundManager.TIMESHIFT time) {
        super(X, Y, time);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformGroundBBLeft.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        layers.put(BackGroundManager.TIMESHIFT.MATIN, LayerManager.get(153));
        layers.put(BackGroundManager.TIMESHIFT.JOUR, LayerManager.get(149));
        layers.put(BackGroundManager.TIMESHIFT.SOIR, LayerManager.get(164));
        layers.put(BackGroundManager.TIMESHIFT.NUIT, LayerManager.get(159));
        width = layers.get(BackGroundManager.TIMESHIFT.MATIN).getWidth();
        height = layers.get(BackGroundManager.TIMESHIFT.MATIN).getHeight();
    }

    /**
     * Always false, so this piece replaces the inherited needCheck answer, as PlateformCloudLeft
     * does.
     */
    @Override
    public boolean needCheck() {
        return false;
    }
}
