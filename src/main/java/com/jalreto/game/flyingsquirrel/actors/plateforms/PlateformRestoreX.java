/*
 * An invisible marker platform: it has no layer, takes its shape and size from
 * LevelGenerator.plateformPhantomBB, and sets the restoreX flag that isRestoreX reports.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class PlateformRestoreX extends Plateform {
    public PlateformRestoreX(float X, float Y)
    {
        super(X, Y);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformPhantomBB.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        restoreX = true;
        width = (int)LevelGenerator.plateformPhantomBB.width;
        height = (int)LevelGenerator.plateformPhantomBB.height;
    }
    
    /**
     * Only tracks the camera, so nothing is drawn and the null layer is never touched.
     */
    @Override public void onRenderProc()
    {
        moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
    }
}
