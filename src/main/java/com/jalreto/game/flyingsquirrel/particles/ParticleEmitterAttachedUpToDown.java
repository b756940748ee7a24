/*
 * Emitter whose Y oscillates over a band of the given height and reverses at either edge;
 * actualYFrom0 tracks the offset within that band.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.jalreto.game.flyingsquirrel.utils.Timer;

public class ParticleEmitterAttachedUpToDown extends ParticleEmitter {

	private float height;

	public ParticleEmitterAttachedUpToDown(float X, float Y, float height, float offsetY) {
		super(X, Y + offsetY);
		this.height = height;
		// Field initializers run before this body, so offsetY, not 0, is the starting offset.
		this.actualYFrom0 = offsetY;
	}

	@Override
	public void onActionProc() {
		// With getTPF() returning 33, the step is 3*33/1000/0.033 = 3.
		actualYFrom0 += (float)(direction * step) * Timer.getTPF() /1000.0f /0.033f ;
		if (actualYFrom0 > this.height) {
			direction *= -1;
			this.actualYFrom0 = this.height;

		}
		if (actualYFrom0 < 0) {
			direction *= -1;
			this.actualYFrom0 = 0;

		}
		Y += (float)(direction * step) * Timer.getTPF() /1000.0f /0.033f ;
	}

	float actualYFrom0 = 0;
	int direction = 1;
	int step = 3;

	@Override
	public void setCoord(float X, float Y) {
		this.X = X;
		this.Y = Y ;
	}
}
