/*
 * Makes the button pulse by drawing its background and text at a scale that moves back and forth
 * between a minimum and a maximum. onActionProc advances the scale on each update, and
 * onRenderProc draws with whatever value the latest update left.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class UIButtonBump extends UIButton {

	public interface OnDispatchTouchDownListener {
		void onDispatchTouchDown(int id);
	}

	public interface OnDispatchTouchDownListenerWithCoord {
		void onDispatchTouchDown(int id, int X, int Y, boolean pressed);
	}

	// The ID of the button, needed for onClick callBacks
	protected int _id;
	protected OnDispatchTouchDownListener listener;
	protected OnDispatchTouchDownListenerWithCoord listenerWithCoord;

	/**
	 * Scale added per update at a 33 ms frame time. bumpActual starts at bumpMin and directionBump
	 * at 1, so the first movement grows the button.
	 */
	float bumpStep;
	float bumpMin;
	float bumpMax;
	float bumpActual;
	int directionBump;

	protected UIButtonBump(String text, int x, int y, int id, float min,
			float max, float step) {
		super(text, x, y, id);

		_id = id;
		this.bumpStep = step;
		this.bumpMin = min;
		this.bumpMax = max;
		this.bumpActual = bumpMin;
		this.directionBump = 1;

	}

	public UIButtonBump(String text, int x, int y, int id, int gfxOff,
			int gfxOn, float min, float max, float step) {
		super(text, x, y, id, gfxOff, gfxOn);

		_id = id;
		this.bumpStep = step;
		this.bumpMin = min;
		this.bumpMax = max;
		this.bumpActual = bumpMin;
		this.directionBump = 1;

	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		// The step is scaled by frame time: TPF / 1000 / 0.033 is 1.0 for a TPF of 33, so with
		// step 0.02 the scale grows by 0.02; a TPF of 66 gives 0.04.
		bumpActual += directionBump * bumpStep * Timer.getTPF() / 1000f / 0.033f;

		// Overshooting either bound clamps to it and flips the direction, so the value stays
		// within bumpMin and bumpMax.
		if (bumpActual > bumpMax) {
			directionBump *= -1;
			bumpActual = bumpMax;
		}
		if (bumpActual < bumpMin) {
			directionBump *= -1;
			bumpActual = bumpMin;
		}
	}

	@Override
	public void onRenderProc() {
		if (pressed) {
			Engine.getRenderer().translate(bevelX, bevelY);
		}
		if (background != null) {
			// The background is drawn at its centre with no rotation and with bumpActual as the
			// scale.
			background.drawXYAZ(background.getWidth() / 2,
					background.getHeight() / 2, 0, bumpActual);
		}
		if (text != null && !text.isEmpty()) {
			int nx = 0;
			// 1 keeps x at 0, 2 right-aligns, and anything else, including the constructors' 0,
			// centres. With width 200 and text width 80 these give 0, 120 or 60. The float sum is
			// truncated back into the int.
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

	@Override
	public void deAllocate() {
		if (text != null)
			text.free();
		if (layerButtonOn != null)
			layerButtonOn.free();
		if (layerButtonOff != null)
			layerButtonOff.free();
		if (background != null)
			background.free();
	}

}
