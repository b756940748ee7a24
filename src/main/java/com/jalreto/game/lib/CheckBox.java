/*
 * Implements a toggle that flips its active flag on each touch down and swaps the background
 * between the subclass's on and off layers. It is sized from the off layer at construction, and
 * touch up does nothing.
 */
package com.jalreto.game.lib;

import com.elrinix.Layer;
import com.elrinix.ui.Button;

public abstract class CheckBox extends Button {
	protected abstract Layer getOn();
	protected abstract Layer getOff();
	public CheckBox()
	{
		setBackground(getOff());
		Layer l = getBackground();
        setWidth(l.getWidth());
        setHeight(l.getHeight());
	}

	
	@Override
	public void onTouchDown(int tx, int ty)
	{
		active();
	}
	
	@Override
	public void onTouchUp(int tx, int ty)
	{
	}
	
	public void active()
	{
		active = !active;
		setBackground((active) ? getOn() : getOff());
	}	
	public boolean active = false;
	
	@Override
	public boolean hit(int x,int y) {
		// Hit-tests the control's own transformed bounds.
		return EControl.hit(this, x, y);
	}
	
    
}
