/*
 * Full-screen sky backdrop that tiles one layer per time of day and draws sun, moon and rainbow
 * over it. switchTo starts a timed crossfade, onActionProc turns elapsed time into alpha and
 * commits the target when the delay passes, and onRenderProc draws the current and target layers
 * plus overlays chosen from the current time and alpha. The crossfade runs on the static
 * shiftingTime flag, so every instance sees it. deAllocate frees every layer this class loads.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.bounding.PositionableObject;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.HashMap;

public class BackGround extends PositionableObject {
	/**
	 * Static, so one flag is shared by every BackGround. It stays true while a crossfade runs, and
	 * a new BackGround clears it, as it has no crossfade of its own.
	 */
	public static boolean shiftingTime = false;
	/**
	 * Holds one layer per TIMESHIFT value, all filled by the constructor.
	 */
	protected HashMap<TIMESHIFT, Layer> layers  = new HashMap<BackGroundManager.TIMESHIFT, Layer>();
	/**
	 * Scale for sun and moon size; a sun 200 wide is drawn 140 wide.
	 */
	final float sunZoom = 0.7f;
	public TIMESHIFT actual;
	Layer sun;
	Layer moon;
	Layer rainbow;
	public BackGround(TIMESHIFT actual) {
		super(0, 0);
		this.actual = actual;
		shiftingTime = false;
		layers.put(TIMESHIFT.MATIN, LayerManager.get(37));
		layers.put(TIMESHIFT.JOUR, LayerManager.get(36));
		layers.put(TIMESHIFT.SOIR, LayerManager.get(42));
		layers.put(TIMESHIFT.NUIT, LayerManager.get(38));
		sun = LayerManager.get(67);
		moon = LayerManager.get(57);
		rainbow = LayerManager.get(66);
	}
	/**
	 * Crossfade state written by switchTo; delay is in Timer milliseconds.
	 */
	long timeStart;
	long lastTime;
	float alpha;
	TIMESHIFT to;
	float delay;
	public void switchTo(TIMESHIFT to, float delay) {
		timeStart = Timer.currentTimeMillis();
		lastTime = timeStart;
		alpha = 0;
		shiftingTime = true;
		this.to = to;
		this.delay = delay;
	}
	
	@Override
	public void onActionProc() {
		super.onActionProc();
		if (shiftingTime) {
				if (Timer.currentTimeMillis() - timeStart > delay) {
					alpha = 1;
					shiftingTime = false;
					actual = to;
				}
				else {
					// With a delay of 3000 and 1500 ms elapsed, alpha is 0.5.
					alpha = (Timer.currentTimeMillis() - timeStart) / delay;
				}
	
		}
	}
	
	@Override
	public void onRenderProc() {
		// The tile count is the virtual width divided by the layer width as integers: 800 over 400
		// gives two tiles, and a layer wider than the screen gives none.
		for (int i = 0 ; i < Engine.getVirtualWidth() / layers.get(actual).getWidth(); i++) {
			if (!shiftingTime) {
				layers.get(actual).drawXYWH(layers.get(actual).getWidth() * i, (int) Y, layers.get(actual).getWidth(), Engine.getVirtualHeight());
			}
			else {
				layers.get(actual).drawXYWHB(layers.get(actual).getWidth() * i, (int) Y, layers.get(actual).getWidth(), Engine.getVirtualHeight(), 1);
				// Target tiles are stepped by the current layer's width but drawn at their own
				// width.
				layers.get(to).drawXYWHB(layers.get(actual).getWidth() * i, (int) Y, layers.get(to).getWidth(), Engine.getVirtualHeight(), alpha);
			}
		}
		// Overlays depend only on actual and alpha, not on to. Morning adds a rainbow fading in to
		// half opacity, day fades the sun and rainbow out as the moon fades in, evening always
		// shows the moon, and night fades the moon out as the sun fades in.
		if (actual == TIMESHIFT.MATIN) {
			if (!shiftingTime) {
				sun.drawXYWH((int) Engine.scalef(-25), 0, (int) (sun.getWidth() * sunZoom), (int) (sun.getHeight() * sunZoom));
			}
			else {
				sun.drawXYWH((int) Engine.scalef(-25), 0, (int) (sun.getWidth() * sunZoom), (int) (sun.getHeight() * sunZoom));
				rainbow.drawXYWHB((int)Engine.scalef(25), (int) Engine.scalef(100), rainbow.getWidth() * 2, rainbow.getHeight() * 2, 0.5f * alpha);
			}
		}
		else if (actual == TIMESHIFT.JOUR) {
			if (!shiftingTime) {
				sun.drawXYWH((int) Engine.scalef(-25), 0, (int) (sun.getWidth() * sunZoom), (int) (sun.getHeight() * sunZoom));
				// The rainbow is drawn at twice its size and half opacity.
				rainbow.drawXYWHB((int)Engine.scalef(25), (int) Engine.scalef(100), rainbow.getWidth() * 2, rainbow.getHeight() * 2, 0.5f);
			}
			else {
				sun.drawXYWHB((int) Engine.scalef(-25), 0, (int) (sun.getWidth() * sunZoom), (int) (sun.getHeight() * sunZoom), 1 - alpha);
				rainbow.drawXYWHB((int)Engine.scalef(25), (int) Engine.scalef(100), rainbow.getWidth() * 2, rainbow.getHeight() * 2, 0.5f * (1 - alpha));
				moon.drawXYWHB((int) Engine.scalef(-25), 0, (int) (moon.getWidth() * sunZoom), (int) (moon.getHeight() * sunZoom), alpha);
			}
		}
		else if (actual == TIMESHIFT.SOIR) {
			moon.drawXYWH((int) Engine.scalef(-25), 0, (int) (moon.getWidth() * sunZoom), (int) (moon.getHeight() * sunZoom));
		}
		else if (actual == TIMESHIFT.NUIT) {
			if (!shiftingTime) {
				moon.drawXYWH((int) Engine.scalef(-25), 0, (int) (moon.getWidth() * sunZoom), (int) (moon.getHeight() * sunZoom));
			}
			else {
				moon.drawXYWHB((int) Engine.scalef(-25), 0, (int) (moon.getWidth() * sunZoom), (int) (moon.getHeight() * sunZoom), 1- alpha);
				sun.drawXYWHB((int) Engine.scalef(-25), 0, (int) (sun.getWidth() * sunZoom), (int) (sun.getHeight() * sunZoom), alpha);
			}
		}
	}
	
	/**
	 * Frees the four backdrop layers and the three overlays.
	 */
	public void deAllocate() {
		for (Layer layer : layers.values()) {
			layer.free();
		}
		moon.free();
		sun.free();
		rainbow.free();
	}
}
