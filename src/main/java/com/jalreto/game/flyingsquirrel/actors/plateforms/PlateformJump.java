/*
 * An invisible marker platform: it has no layer, takes its shape and size from
 * LevelGenerator.plateformPhantomBB, and sets the jump flag that isJump reports.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class PlateformJump extends Plateform {
    public PlateformJump(float X, float Y)
    {
        super(X, Y);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(LevelGenerator.plateformPhantomBB.makeCopy());
        bb.put(0, bbox);
        this.actualBB = 0;
        jump = true;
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
