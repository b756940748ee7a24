/*
 * A toggle button whose subclasses supply an on layer and an off layer. It starts off, flips state
 * and background on each touch down, and ignores touch up.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Layer;
import com.elrinix.ui.Button;

public abstract class CheckBox extends Button {



    public boolean active = false;

    public CheckBox() {
        // The width and height are fixed from the off layer here; toggling later swaps the
        // background without resizing.
        setBackground(getOff());
        Layer l = getBackground();
        setWidth(l.getWidth());
        setHeight(l.getHeight());
    }

    public void active() {
        active = !active;
        setBackground(active ? getOn() : getOff());
    }

    public void setActive(boolean act) {
        active = act;
        setBackground(active ? getOn() : getOff());
    }

    @Override
    public void onTouchDown(int tx, int ty) {
        active();
    }

    @Override
    public void onTouchUp(int tx, int ty) {
    }

    /**
     * Both layers are freed, along with the current background when one is set.
     */
    public void deAllocate() {
        getOn().free();
        getOff().free();
        if (background != null) {
            background.free();
        }
    }

    protected abstract Layer getOn();

    protected abstract Layer getOff();
}
