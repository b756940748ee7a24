/*
 * Right end of the ground, set up like PlateformGroundLeft with its own four layers and the
 * LevelGenerator.plateformGroundBBRight shape; it keeps the inherited needCheck.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformGroundRight extends TimeShiftPlateform {
    public PlateformGroundRight(float X, float Y, BackGroundManager.TIMESHIFT time) {
        super(X, Y, time);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformGroundBBRight.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        layers.put(BackGroundManager.TIMESHIFT.MATIN, LayerManager.get(152));
        layers.put(BackGroundManager.TIMESHIFT.JOUR, LayerManager.get(148));
        layers.put(BackGroundManager.TIMESHIFT.SOIR, LayerManager.get(163));
        layers.put(BackGroundManager.TIMESHIFT.NUIT, LayerManager.get(158));
        // Width and height come from the MATIN layer even when another time is passed.
        width = layers.get(BackGroundManager.TIMESHIFT.MATIN).getWidth();
        height = layers.get(BackGroundManager.TIMESHIFT.MATIN).getHeight();
    }
}
