package com.elrinix.math;

/**
 * A quad of four points (P1..P4 in order around it), transformed in place.
 */
public class Area {
	protected Point p1 = new Point();
	protected Point p2 = new Point();
	protected Point p3 = new Point();
	protected Point p4 = new Point();

	public Point getP1() {
		return p1;
	}

	public Point getP2() {
		return p2;
	}

	public Point getP3() {
		return p3;
	}

	public Point getP4() {
		return p4;
	}

	public void translate(float dx, float dy) {
		p1.set(p1.x + dx, p1.y + dy);
		p2.set(p2.x + dx, p2.y + dy);
		p3.set(p3.x + dx, p3.y + dy);
		p4.set(p4.x + dx, p4.y + dy);
	}

	public void scale(float sx, float sy) {
		p1.set(p1.x * sx, p1.y * sy);
		p2.set(p2.x * sx, p2.y * sy);
		p3.set(p3.x * sx, p3.y * sy);
		p4.set(p4.x * sx, p4.y * sy);
	}

	/**
	 * Rotates around the origin, in radians, the same way as Renderer.rotate.
	 */
	public void rotate(float angle) {
		final float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		p1.set(p1.x * c - p1.y * s, p1.x * s + p1.y * c);
		p2.set(p2.x * c - p2.y * s, p2.x * s + p2.y * c);
		p3.set(p3.x * c - p3.y * s, p3.x * s + p3.y * c);
		p4.set(p4.x * c - p4.y * s, p4.x * s + p4.y * c);
	}

	/**
	 * True when the point is inside the quad (even-odd rule over its four edges).
	 */
	public boolean PtInArea(Point p) {
		boolean inside = false;
		inside ^= crosses(p1, p2, p);
		inside ^= crosses(p2, p3, p);
		inside ^= crosses(p3, p4, p);
		inside ^= crosses(p4, p1, p);
		return inside;
	}

	private static boolean crosses(Point a, Point b, Point p) {
		return (a.y > p.y) != (b.y > p.y)
				&& p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x;
	}
}
