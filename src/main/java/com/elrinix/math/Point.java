/*
 * A mutable pair of float coordinates; set changes both at once, and the no-argument form starts
 * at 0, 0.
 */
package com.elrinix.math;

public class Point {
	protected float x;
	protected float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
