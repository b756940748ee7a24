package com.jalreto.game.cardsLib;

import com.elrinix.Engine;

/**
 * The win cascade: after into ms the card leaves its place sideways, dx giving speed and side,
 * falls and bounces on the bottom of the screen until it is off a side.
 */
public class WonAnim extends CardAnim {

	float px, py, vx, vy;
	boolean started;

	public WonAnim(long into, float dx, Card c) {
		super(into);
		// dx 1 crosses the screen in 2 s.
		vx = dx * Engine.getVirtualWidth() / 2000f;
		px = c.x();
		py = c.y();
	}

	@Override
	public boolean visit(Card c) {
		if (paused || Clock.t < start) {
			return false;
		}
		if (!started) {
			started = true;
			c.z(++Card.maxz);
		}
		long dt = Clock.t - last;
		last = Clock.t;
		// Falls the screen height in 1 s from rest, and bounces back with 70% of its speed.
		float g = 2f * Engine.getVirtualHeight() / 1000000f;
		vy += g * dt;
		px += vx * dt;
		py += vy * dt;
		float floor = Engine.getVirtualHeight() - c.h();
		if (py > floor) {
			py = floor;
			vy = -vy * 0.7f;
		}
		// Drawn through the drag offset, so the place of the card in its deck is kept.
		c.dx = px - c.x;
		c.dy = py - c.y;
		return px + c.w() < 0 || px > Engine.getVirtualWidth();
	}
}
