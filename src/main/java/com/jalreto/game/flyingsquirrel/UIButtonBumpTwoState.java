package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;

/**
 * Pulses only in the enabled state: when enabled it draws the on layer at the bump scale,
 * otherwise the off layer at scale 1. The text always pulses.
 */
public class UIButtonBumpTwoState extends UIButtonBump {

	/**
	 * Starts false, so the off layer is shown until setEnabled(true). setEnabled only stores this
	 * flag and does not call the superclass.
	 */
	boolean enabled;
	
	protected UIButtonBumpTwoState(String text, int x, int y, int id, float min,
			float max, float step) {
		super(text, x, y, id, min, max, step);
		
	}
	public UIButtonBumpTwoState(String text, int x, int y, int id, int gfxOff,
			int gfxOn, float min, float max, float step) {
		super(text, x, y, id, gfxOff, gfxOn, min, max, step);

	}
	
	@Override
	public void setEnabled(boolean enabled){
		this.enabled=enabled;
	}
	
	@Override
	public void onRenderProc() {
		if (pressed) {
			Engine.getRenderer().translate(bevelX, bevelY);
		}
		// Either layer is drawn at the centre of background's size, so nothing is drawn when no
		// background was set.
		if (background != null) {
			if (enabled)
				layerButtonOn.drawXYAZ(background.getWidth() / 2,
					background.getHeight() / 2, 0, bumpActual);
			else
				layerButtonOff.drawXYAZ(background.getWidth() / 2,
					background.getHeight() / 2, 0, 1f);
		}
		if (text != null && !text.isEmpty()) {
			int nx = 0;
			if (alignHorizontal == 1) {
				nx += 0;
			} else if (alignHorizontal == 2) {
				nx += width - text.getWidth();
			} else {
				nx += (width - text.getWidth()) / 2.0f;
			}
			int ny = (int) text.getBaseLine();
			if (alignVertical == 1) {
				ny += 0;
			} else if (alignVertical == 2) {
				ny += height - text.getHeight();
			} else {
				ny += (height - text.getHeight()) / 2.0f;
			}
			text.drawXYAZ(nx, ny, 0, bumpActual);
		}

	}
}
