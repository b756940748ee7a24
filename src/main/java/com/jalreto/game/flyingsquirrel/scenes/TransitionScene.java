/*
 * Adds a timed fade to scenes. fadeIn and fadeOut only raise flags; the next onRender stamps the
 * start time and draws the effect layer with a value tied to elapsed time, and onActionProc ends
 * the effect once 500 ms have passed. A finished fade-in clears fadeIn, while a finished fade-out
 * calls App.afterFadeOutsetScene. inTransition reports either fade so subclasses can ignore input
 * meanwhile.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.node.Scene;
import com.jalreto.game.flyingsquirrel.App;

public class TransitionScene extends Scene {

    public boolean fadeOut = false;
    public boolean fadeIn = false;
    long timeFadeInStart;
    long timeFadeOutStart;
    final float delayIN = 500;
    final float delayOUT = 500;
    /**
     * Pending-start flags: true until onRender records the start time, which keeps onActionProc
     * from ending a fade against a stale timestamp.
     */
    boolean programFadeOut;
    boolean programFadeIn;
    protected Layer effect;

    public TransitionScene() {
        super();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The effect layer is fetched again on every entry.
        effect = LayerManager.get(43);
    }

    public void fadeOut() {
        fadeOut = true;
        programFadeOut = true;
    }

    public void fadeIn() {
        fadeIn = true;
        programFadeIn = true;
    }

    // will keep all scenes from returning
    @Override
    public void onBackButton() {

    }

    public boolean inTransition() {
        return fadeIn || fadeOut;
    }

    @Override
    public void onActionProc() {
        super.onActionProc();
        // Example: a fade-out stamped at 10000 triggers the scene change only once the clock
        // passes 10500.
        if (System.currentTimeMillis() - timeFadeOutStart > delayOUT && fadeOut && !programFadeOut)
            App.afterFadeOutsetScene();
        if (System.currentTimeMillis() - timeFadeInStart > delayIN && fadeIn && !programFadeIn)
            fadeIn = false;

    }

    @Override
    public void onRender() {
        super.onRender();
        if (programFadeOut) {
            timeFadeOutStart = System.currentTimeMillis();
            programFadeOut = false;
        }

        if (programFadeIn) {
            timeFadeInStart = System.currentTimeMillis();
            programFadeIn = false;
        }

        if (this.fadeIn || this.fadeOut) { // while doing effect

            if (this.fadeIn) {
                // Example: 250 ms into a fade-in gives 0.5, passed as 1 - 0.5 = 0.5; at 100 ms it
                // is 0.2, passed as 0.8. Fade-out passes percentDone directly, so the value rises
                // from 0 instead.
                float percentDone = (System.currentTimeMillis() - timeFadeInStart) / delayIN;
                if (percentDone < 0.4f) {
                    effect.drawXYAZB(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 1, 1f - percentDone);
                } else {
                    effect.drawXYAZB(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 1, 1f - percentDone);
                }
            }
            if (this.fadeOut) {
                float percentDone = (System.currentTimeMillis() - timeFadeOutStart) / delayOUT;
                if (percentDone > 0.8f) {
                    effect.drawXYAZB(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 1, percentDone);
                } else {
                    effect.drawXYAZB(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 1, percentDone);
                }
            }
        }

    }

    public void clearTransitionTexture() {
        // Frees the effect layer; onEnter fetches it again.
        effect.free();
    }
}
