/*
 * A UIButton that flips a boolean state on each touch-down when autoTrigger is on, swapping its
 * background and playing an on or off sound. It then tells any listener the button id. Touch-up is
 * ignored.
 */
package com.jalreto.game.flyingsquirrel;

public class TwoStatesUIButton extends UIButton {

	/**
	 * True pairs with layerButtonOff and false with layerButtonOn, and both setState and
	 * onTouchDown keep that pairing.
	 */
	boolean state = true;
	public boolean autoTrigger = true;

	TwoStatesUIButton(String text, int x, int y, int id) {
		super(text, x, y, id);
	}
	
	public TwoStatesUIButton(String text, int x, int y, int id, int gfxOff, int gfxOn) {
		super(text, x, y, id, gfxOff, gfxOn);
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
		if (state) {
			setBackground(layerButtonOff);
		} else {
			setBackground(layerButtonOn);
		}
	}

	@Override
	public void onTouchDown(int tx, int ty) {
		// When autoTrigger is false, the state and background stay unchanged and only a click
		// sound plays, but the listener is still notified.
		if (autoTrigger) {
			if (state) {
				state = false;
				setBackground(layerButtonOn);
				Sfx.play(App.SOUND_BUTTON_OFF);
			} else {
				state = true;
				Sfx.play(App.SOUND_BUTTON_ON);
				setBackground(layerButtonOff);
			}
		} else {
			Sfx.play(App.SOUND_CLICK);
		}
		if (listener != null)
			listener.onDispatchTouchDown(_id);
	}
	
	@Override
	public void onTouchUp(int tx, int ty) {
	}
	
	@Override
	public void setTouchDownListener(UIButton.OnDispatchTouchDownListener listener) {
		this.listener = listener;
	}
	
}
