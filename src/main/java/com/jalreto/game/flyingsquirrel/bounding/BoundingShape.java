/*
 * Base class for collision shapes. Subclasses build points from X,Y plus relX,relY, refresh them
 * in recalculatePoints, and override collisionAgainst.
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.jalreto.game.flyingsquirrel.utils.Point;

public class BoundingShape {
	
	public enum Direction { moveDown, moveUp, moveLeft, moveRight} ;
	public float X ;
	public float Y;
	float height ;
	float width ;
	public float relX;
	public float relY;
	public Point[] points;
	
	public Coll collisionAgainst(BoundingShape b, Direction d) {
		return null; 
	}
	
	
	public void recalculatePoints() {
	}
	
		/**
		 * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
		 */
		protected float distanceTo(Point a, Point b) {
			return (float)Math.sqrt( Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2));
		}

}
