/*
 * Particle that overrides the move step with the same logic as Particle: once per updateRate
 * milliseconds it adds speed times the cosine and sine of angle to X and Y.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.jalreto.game.flyingsquirrel.utils.Timer;

public class SinusoidaleParticle extends Particle {

	public SinusoidaleParticle(int layerIndex) {
		super(layerIndex);
	}


	@Override
	protected void moveParticles() {
		if (Timer.currentTimeMillis() - lastTimeUpdate < updateRate)
			return;
		lastTimeUpdate = Timer.currentTimeMillis();
		 
		float addX = (float) Math.cos(this.angle) * this.speed;
		float addY = (float) Math.sin(this.angle) * this.speed;
		X += addX;
		Y += addY;
	}
}
