/*
 * Base class for platforms: holds one drawable layer, draws it at its position plus camera offset
 * while on screen, and carries behaviour flags that subclasses set and callers read through the
 * getters.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

public class Plateform extends BoundedObject {
    Layer layer;

    /**
     * All flags start false; PlateformJump and PlateformRestoreX each switch one on.
     */
    protected boolean restoreX = false;
    protected boolean jump = false;
    protected boolean used = false;
	public boolean displayGO = false;
	public boolean displayedGO = false;
	
    public Plateform(float X, float Y)
    {
        super(X, Y);
    }
    
    @Override public void onRenderProc()
    {
        moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
        if (inOnScreen())
        {
            layer.drawXY((int)(X + cameraAddX), (int)(Y + cameraAddY));
        }
    }

    public boolean isRestoreX() {
        return restoreX;
    }

	public boolean isDisplayGO() {
		return displayGO;
	}

	public boolean displayedGO() {
		return displayedGO ;
	}
	
    public boolean isJump() {
        return jump;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
    
    public void deAllocate()
    {
    	// Subclasses that only hold a bounding shape never assign layer, so this check keeps
    	// deAllocate usable for them.
    	if (layer != null)
    		layer.free();
    }
}
