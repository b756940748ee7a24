/*
 * Draws one of several time-of-day layers and cross-fades to another on request. switchTo records
 * the target and the start time. Each action tick then sets alpha to elapsed / delay until delay
 * has passed, when the target becomes actual and the transition ends. Each render first updates
 * the camera offset from ScenePlay's camera, then draws the actual layer. During a transition the
 * target layer is drawn over it at alpha. Before the first render, subclasses must fill layers for
 * every value they may be switched to and set width and height.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativeObject;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.HashMap;

/** Un objet possédant 4 sprites pour chaque partie de la journée et pouvant changer de sprites dynamiquement **/
public class TimeShiftObject extends CameraRelativeObject {
    long timeStart;
    long lastTime;
    TIMESHIFT to;
    /**
     * Strength of the target layer during a transition, from 0 to 1.
     */
    float alpha;
    float delay;
    /**
     * Keyed by time of day. onRenderProc looks up both actual and to here, so each needs an entry.
     */
    protected HashMap<TIMESHIFT, Layer> layers;
    boolean changed;
    public TIMESHIFT actual;

    public TimeShiftObject(float x, float y, TIMESHIFT timeshift) {
        super(x, y);
        this.layers = new HashMap<TIMESHIFT, Layer>();
        this.changed = false;
        this.actual = timeshift;
    }


    /**
     * Calling this again mid-transition restarts at alpha 0 toward the new target. actual still
     * holds the value from before, because it changes only when a transition finishes.
     */
    public void switchTo(TIMESHIFT timeshift, float delay) {
        this.timeStart = Timer.currentTimeMillis();
        this.lastTime = this.timeStart;
        this.alpha = 0.0f;
        this.changed = true;
        this.to = timeshift;
        this.delay = delay;
    }


    @Override
    public void onActionProc() {
        super.onActionProc();
        if(this.changed) {
            // With a delay of 1000 ms, alpha is 0.25 at 250 ms after switchTo. Once more than 1000
            // ms have passed, alpha is 1, actual becomes the target and changed is cleared.
            if(Timer.currentTimeMillis() - this.timeStart > this.delay) {
                this.alpha = 1.0f;
                this.changed = false;
                this.actual = this.to;
            } else {
                this.alpha = (Timer.currentTimeMillis() - this.timeStart) / this.delay;
            }
        }
    }


    @Override
    public void onRenderProc() {
        // The offset is recomputed from the shared camera every frame, before the on-screen test
        // and the draw that use it.
        this.moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
        if(this.inOnScreen()) {
            if(!this.changed) {
                this.layers.get(this.actual).drawXYWH((int) (this.X + this.cameraAddX), (int) (this.Y + this.cameraAddY), (int) (this.width * this.ratio), (int) (this.height * this.ratio));
            } else {
                // Both layers use the same rectangle scaled by ratio. The target is drawn second,
                // so it sits on top and shows more as alpha rises.
                this.layers.get(this.actual).drawXYWHB((int) (this.X + this.cameraAddX), (int) (this.Y + this.cameraAddY), (int) (this.width * this.ratio), (int) (this.height * this.ratio), 1.0f);
                this.layers.get(this.to).drawXYWHB((int) (this.X + this.cameraAddX), (int) (this.Y + this.cameraAddY), (int) (this.width * this.ratio), (int) (this.height * this.ratio), this.alpha);
            }
        }
    }

    public void deAllocate() {
        for (Layer l : this.layers.values()) {
            l.free();
        }
    }
}
