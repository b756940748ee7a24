/*
 * Emitter whose X sweeps back and forth over the given width. actualXFrom0 holds the offset from
 * the left edge, and direction flips at either end.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.jalreto.game.flyingsquirrel.utils.Timer;

public class ParticleEmitterLeftToRight extends ParticleEmitter {

	private float width;

	public ParticleEmitterLeftToRight(float X, float Y, float width, float offsetX) {
		super(X + offsetX, Y);
		this.width = width;
		this.actualXFrom0 = offsetX;
	}
	/**
	 * Moves the band without creating a new object; direction keeps its last sign.
	 */
	public void reset(float X, float Y, float width, float offsetX) {
		this.X = X + offsetX;
		this.Y = Y;
		this.width = width;
		this.actualXFrom0 = offsetX;
	}
	@Override
	public void onActionProc() {
		super.onActionProc();
		actualXFrom0 += (float)(direction * step) * Timer.getTPF() /1000.0f /0.033f ;
		if (actualXFrom0 > this.width) {
			direction *= -1;
			this.actualXFrom0 = this.width;

		}
		// Clamping resets the tracked offset, but X still moves by this tick's step in the new
		// direction.
		if (actualXFrom0 < 0) {
			direction *= -1;
			this.actualXFrom0 = 0;

		}
		X += (float)(direction * step) * Timer.getTPF() /1000.0f /0.033f ;
	}

	float actualXFrom0 = 0;
	int direction = 1;
	int step = 3;

}
