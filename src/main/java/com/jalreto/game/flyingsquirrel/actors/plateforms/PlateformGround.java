/*
 * A ground platform whose picture depends on the time shift: it registers one layer for each of
 * the four TIMESHIFT values in the layers map of TimeShiftPlateform, passes the chosen time up,
 * and uses the LevelGenerator.plateformGroundBB shape.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

public class PlateformGround extends TimeShiftPlateform {
    public PlateformGround(float X, float Y, BackGroundManager.TIMESHIFT time)
    {
        super(X, Y, time);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformGroundBB.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        layers.put(BackGroundManager.TIMESHIFT.MATIN, LayerManager.get(151));
        layers.put(BackGroundManager.TIMESHIFT.JOUR, LayerManager.get(147));
        layers.put(BackGroundManager.TIMESHIFT.SOIR, LayerManager.get(162));
        layers.put(BackGroundManager.TIMESHIFT.NUIT, LayerManager.get(157));
        // Size always comes from the MATIN layer, whatever time is passed in, so the map must be
        // filled first.
        width = layers.get(BackGroundManager.TIMESHIFT.MATIN).getWidth();
        height = layers.get(BackGroundManager.TIMESHIFT.MATIN).getHeight();
    }
}
