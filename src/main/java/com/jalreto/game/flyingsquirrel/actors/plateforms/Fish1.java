/*
 * Animates a decorative fish that waits a random time, leaps along a path for 600 ms, then waits
 * again. onActionProc drives the state: while waiting it checks the timer, otherwise it passes the
 * elapsed fraction to playAnim, which computes the offsets and switches back to waiting at the
 * end. onRenderProc draws from those offsets only while the leap runs.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativeObject;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class Fish1 extends CameraRelativeObject
{
    public final float delayAnim = 600;
    boolean waiting = true;
    public float timeToWait;
    final float MAX_DELAY = 7000;
    public long timeStart;
    public float animAddX, animAddY;
    /**
     * Path ends are public and not assigned in this class; left at 0 the fish does not move.
     */
    public int XStart, YStart, XEnd, YEnd;
    Layer layer;
    public static int ANIM_RUN = 0;
    
    public Fish1(int X, int Y)
    {
        super(X, Y);
        // Each of the four layers is picked with equal 0.25 probability.
        float type = (float)Math.random();
        if (type < 0.25f)
            layer = LayerManager.get(167);
        else if (type < 0.5f)
            layer = LayerManager.get(168);
        else if (type < 0.75f)
            layer = LayerManager.get(169);
        else
            layer = LayerManager.get(170);
    }
    
    @Override public void onActionProc()
    {
        super.onActionProc();
        if (waiting)
        {
            // timeStart and timeToWait start at 0, so the first tick ends the wait once the timer
            // is past 0.
            if (Timer.currentTimeMillis() - timeStart > timeToWait)
            {
                timeStart = Timer.currentTimeMillis();
                waiting = false;
            }
        }
        if (!waiting)
            playAnim(1.0f * (Timer.currentTimeMillis() - timeStart) / delayAnim);
    }
    
    /**
     * X moves linearly; Y goes from YStart to YEnd in the first half and back in the second, so at
     * 0.75 it is lerpAccelerate(YEnd, YStart, 0.5). Past 1 it sets a new wait of 0 to 7000 ms.
     */
    private void playAnim(float percent)
    {
        if (percent > 1)
        {
            timeToWait = (float)(Math.random() * MAX_DELAY);
            timeStart = Timer.currentTimeMillis();
            waiting = true;
        }
        else
        {
            animAddX = MathUtils.lerpLinear(XStart, XEnd, percent);
            if (percent < 0.5f)
                animAddY = MathUtils.lerpDecelerate(YStart, YEnd, percent * 2);
            else
                animAddY = MathUtils.lerpAccelerate(YEnd, YStart, (percent - 0.5f) * 2);
        }
    }
    
    @Override public void onRenderProc()
    {
        moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
        
        if (inOnScreen() && !waiting)
        {
            float angle = 0.0f;
            float percent = 1.0f * (Timer.currentTimeMillis() - timeStart) / delayAnim;
            // The angle evaluates to PI/3 in the first half and 0 in the second.
            if (percent < 0.5f)
                angle = (float)(Math.PI / 3 - 0.0 * MathUtils.lerpDecelerate(0, 1, percent * 2));
            else
                angle = (float)(-0.0 * MathUtils.lerpAccelerate(0, 1, (percent - 0.5f) * 2));
            // Drawn at the animation offsets plus the camera offset; X and Y are not added.
            layer.drawXYAZ((int)(animAddX + cameraAddX), (int)(animAddY + cameraAddY), angle, 1);
        }
    }
}
