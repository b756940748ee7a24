package com.jalreto.game.lib;

import com.elrinix.Layer;
import com.jalreto.game.lib.transition.TransitionNode;

/**
 * An TransitionNode with an associated layer.
 * @see TransitionNode
 */
public class Sprite extends TransitionNode {

    public Layer l;
    float alpha = 1.0f;
    float transitionFactor = 1.0f;

    /**
     * No layer is set at construction, so rendering draws nothing until l is assigned.
     */
    public Sprite() {
        super(null);
    }

    @Override
    /**
     * Default render call: It's just render the layer over the size of sprite.
     */
    public void onRenderProc() {
        int w = (int) getWidth();
        int h = (int) getHeight();
        if (l != null) {
            // Final opacity is the product: alpha 0.5 at transition t 0.4 draws at 0.2.
            l.drawXYWHB(0, 0, w, h, alpha*transitionFactor);
        }
    }

    @Override
    public void transition(float t) {
        this.transitionFactor = t;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return this.alpha;
    }
}
