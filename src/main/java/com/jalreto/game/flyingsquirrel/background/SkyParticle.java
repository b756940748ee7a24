/*
 * A sky particle that fades in for the evening and out for the morning, drifting slowly with the
 * camera. Each action tick moves actualZ and actualZ2 back and forth between their bounds and
 * turns rotate, all scaled by frame time. A running fade then overrides actualZ2. Rendering passes
 * rotate, actualZ and actualZ2 to drawXYAZB. The particle is created hidden, and only fadeIn makes
 * it visible.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativePositionableLayer;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class SkyParticle extends CameraRelativePositionableLayer {

	private float duration;
	public boolean fadeIn;
	private long fadeInTime;
	public boolean fadeOut;
	private long fadeOutTime;

	protected float maxZ = 1.0f;
	protected float minZ = 0.6f;
	
	protected float maxZ2 = 1.0f;
	protected float minZ2 = 0.7f;
	protected float actualZ = 0.95f;
	
	protected float actualZ2 = 0.7f;
	
	int direction = 1;
	int direction2 = 1;
	
	float step = 0.01f;
	float step2 = 0.015f;
	
	float rotate = 0.8f;
	float step3 = 0.01f;

	public SkyParticle(int X, int Y, int k) {
		super(X, Y, k);
		
		// Each particle gets its own random lower bound in [0, 1) for both ranges, and the upper
		// bounds are reset to 1, so particles pulse over different spans.
		minZ = (float) Math.random();
		maxZ = 1f;
		
		minZ2 = (float) Math.random();
		maxZ2 = 1f;
		
		setVisible(false);
	}

	@Override
	public void moveWithCamera(float x, float y) {
		// A twelfth of camera x, the smallest horizontal factor among these background objects.
		// The vertical offset stays 0, so camera y is ignored.
		cameraAddX = x / 12.0f;
		cameraAddY = 0;
	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		
		// Increments are scaled to frame time. When getTPF() returns 33, the factor is 33 / 1000 /
		// 0.033 = 1 and the value moves by exactly step; a return of 66 doubles the move.
		actualZ += direction*step*Timer.getTPF()/1000.0f/0.033f;
		actualZ2 += direction2*step2*Timer.getTPF()/1000.0f/0.033f;
		rotate += step3*Timer.getTPF()/1000.0f/0.033f;
		
		// Clamping at a bound and flipping the direction turns the value back, so actualZ goes
		// back and forth between minZ and maxZ.
		if (actualZ>maxZ){
			actualZ = maxZ;
			direction*=-1;
		}
		if (actualZ<minZ) {
			actualZ = minZ;
			direction*=-1;
		}
		
		if (actualZ2 > maxZ2) {
			direction2*=-1;
			actualZ2 = maxZ2;
		}
		if (actualZ2 < minZ2) {
			direction2*=-1;
			actualZ2 = minZ2;
		}
		
		// One full turn is subtracted once rotate passes 2π, which keeps it small.
		if (rotate > 2*Math.PI) {
			rotate -= 2*Math.PI;
		}
		
		// fadeIn is checked first and wins if both flags are set. During a fade-in actualZ2 is
		// elapsed / duration, so 500 ms into a 2000 ms fade gives 0.25. At the end it is set to
		// maxZ2 and the back-and-forth resumes from there.
		if (fadeIn) {
			if (Timer.currentTimeMillis()-fadeInTime > duration) {
				fadeIn = false;
				actualZ2 = maxZ2;
			} else
				actualZ2 = (Timer.currentTimeMillis()-fadeInTime)/duration;
		} else if (fadeOut) {
			if (Timer.currentTimeMillis()-fadeOutTime > duration) {
				fadeOut = false;
				setVisible(false);
				actualZ2 = 0f;
			} else {
				// This mirrors the fade-in: 500 ms into a 2000 ms fade-out gives 1 - 0.25 = 0.75.
				// When the fade ends the particle is hidden and actualZ2 is 0.
				actualZ2 = 1f-(Timer.currentTimeMillis()-fadeOutTime)/duration;
			}
		}
	}

	@Override
	public void onRenderProc() {
		// The drawn position is the particle's X and Y plus the camera offsets, truncated to int.
		if (layer != null && inOnScreen()) {
			layer.drawXYAZB((int) (X + cameraAddX),
					(int) (Y + cameraAddY), rotate, actualZ, actualZ2);
		}
	}

	public void fadeOut(float duration) {
		fadeOut = true;
		this.duration = duration;
		fadeOutTime = Timer.currentTimeMillis();
	}

	public void fadeIn(float duration) {
		setVisible(true);
		fadeIn = true;
		this.duration = duration;
		fadeInTime = Timer.currentTimeMillis();
	}

	public void switchTo(TIMESHIFT heure, float duration) {
		// Only MATIN and SOIR have an effect: MATIN fades the particle out and SOIR fades it in.
		// JOUR and NUIT leave it as it is.
		if (heure == TIMESHIFT.MATIN) {
			fadeOut(duration);
		}
		if (heure == TIMESHIFT.SOIR) {
			fadeIn(duration);
		}
	}
}
