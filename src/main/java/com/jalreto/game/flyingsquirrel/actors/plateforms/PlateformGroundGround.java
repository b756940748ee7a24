/*
 * Another ground piece with the same LevelGenerator.plateformGroundBB shape as PlateformGround but
 * a different set of four layers, one per TIMESHIFT value, with the chosen time handed to
 * TimeShiftPlateform.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformGroundGround extends TimeShiftPlateform {
    public PlateformGroundGround(float X, float Y, BackGroundManager.TIMESHIFT time)
    {
        super(X, Y, time);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformGroundBB.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        layers.put(BackGroundManager.TIMESHIFT.MATIN, LayerManager.get(144));
        layers.put(BackGroundManager.TIMESHIFT.JOUR, LayerManager.get(150));
        layers.put(BackGroundManager.TIMESHIFT.SOIR, LayerManager.get(146));
        layers.put(BackGroundManager.TIMESHIFT.NUIT, LayerManager.get(145));
        // Width and height come from the MATIN layer whatever time is passed, which is why the map
        // is filled before these lines.
        width = layers.get(BackGroundManager.TIMESHIFT.MATIN).getWidth();
        height = layers.get(BackGroundManager.TIMESHIFT.MATIN).getHeight();
    }
}
