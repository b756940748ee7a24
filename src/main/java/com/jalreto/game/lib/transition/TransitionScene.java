/*
 * A scene that runs its Transition t when enabled or disabled and, once hidden, hands the engine
 * over to a target scene. The back button only raises a flag. The next onAction or
 * onActionTestBackButton clears the flag and calls goBack in place of that action pass.
 */
package com.jalreto.game.lib.transition;

import com.elrinix.Engine;
import com.elrinix.node.Scene;

public abstract class TransitionScene extends Scene implements Transitionable {

    protected Scene target;
    private boolean goback;
    protected Transition t = new Transition(this);

    public boolean inTransition() {
        return t.inTransition;
    }

    @Override
    public final void onBackButton() {
        goback = true;
    }

    @Override
    public void setEnabled(boolean v) {
        // Enabling makes the scene visible at once but leaves input to onShow. Disabling stops
        // input at once, while the scene stays visible until onHide.
        if (v) {
            t.show();
            setVisible(true);
        } else {
            t.hide();
            super.setEnabled(false);
        }
    }

    @Override
    public void onAction() {
        if (goback) {
            goback = false;
            goBack();
        } else {
            super.onAction();
        }
    }

    public void onActionTestBackButton() {
        if (goback) {
            goback = false;
            goBack();
        }
    }

    @Override
    public void onRender() {
        t.refreshTime();
        super.onRender();
    }

    @Override
    public void onShow() {
        super.setEnabled(true);
    }

    @Override
    public void onHide() {
        super.setEnabled(false);
        super.setVisible(false);
        // The target is cleared after the switch, so a later hide does not switch again.
        if (target != null) {
            target.setEnabled(true);
            target.setVisible(true);
            Engine.setScene(target);
            target = null;
        }
    }

    public abstract void goBack();
}
