package com.jalreto.game.flyingsquirrel.utils;

/**
 * The engine's point, plus the per-axis setters and the containment tests of the bounding
 * shapes. Being a com.elrinix.math.Point, it also serves where an engine point is expected.
 */
public class Point extends com.elrinix.math.Point {

	public Point() {
		super();
	}

	public Point(float x, float y) {
		super(x, y);
	}

	public void setX(float x) {
		set(x, getY());
	}

	public void setY(float y) {
		set(getX(), y);
	}

	/**
	 * A quad is the four-point case of isInPolygon; BoundingBox gives its corners in order
	 * around the edge.
	 */
	public boolean isInQuad(Point[] quad) {
		return isInPolygon(quad);
	}

	/**
	 * Even-odd test: a ray going right from this point crosses the edges of the polygon, given
	 * in order around its edge, an odd number of times when the point is inside.
	 */
	public boolean isInPolygon(Point[] polygon) {
		float x = getX(), y = getY();
		boolean inside = false;
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			float xi = polygon[i].getX(), yi = polygon[i].getY();
			float xj = polygon[j].getX(), yj = polygon[j].getY();
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
