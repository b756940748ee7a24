/*
 * Particle that keeps an alpha range, a cycle duration and a current alpha starting at minAlpha,
 * while its moving and drawing repeat Particle's steps. Drawing uses the layer's plain drawXYWH at
 * the camera-shifted position.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class AlphaParticle extends Particle {

	protected float minAlpha;
	protected float maxAlpha;
	protected float alpha;
	protected float oneCycleDuration;

	public AlphaParticle(int layerIndex, float minAlpha, float maxAlpha, float oneCycleDuration) {
		super(layerIndex);
		this.maxAlpha = maxAlpha;
		this.minAlpha = minAlpha;
		this.oneCycleDuration = oneCycleDuration;
		this.alpha = minAlpha;
	}

	@Override
	protected void moveParticles() {
		if (Timer.currentTimeMillis() - lastTimeUpdate < updateRate)
			return;
		lastTimeUpdate = Timer.currentTimeMillis();

		// The angle is in radians: with angle 0 and speed 2, each update adds 2 to X and nothing
		// to Y.
		float addX = (float) Math.cos(this.angle) * this.speed;
		float addY = (float) Math.sin(this.angle) * this.speed;
		X += addX;
		Y += addY;
	}
	
	float actualYFrom0 = 0 ; 
	int direction = 1 ;
	float step = 0.01f;
	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			this.layer.drawXYWH((int) (X + cameraAddX), (int) (Y + cameraAddY), width, height);
		}
	}

}
