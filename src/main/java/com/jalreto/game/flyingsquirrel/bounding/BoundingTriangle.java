/*
 * Builds a right triangle inside a width-by-height cell offset by relX, relY and tests it against
 * other shapes. The constructor creates three corner points chosen by the type. recalculatePoints
 * moves those same Point objects to the current X,Y, and collisionAgainst reads them, so
 * recalculatePoints must run after X or Y changes and before a test.
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.jalreto.game.flyingsquirrel.utils.Point;

public class BoundingTriangle extends BoundingShape{
	Point p1 ;
	Point p2 ;
	
	Point p3 ;
	/**
	 * Each value names the cell corner that holds the right angle, e.g. CORNER_UPRIGHT uses
	 * top-left, top-right and bottom-right.
	 */
	public enum TRIANGLETYPE {CORNER_UPRIGHT, CORNER_UPLEFT, CORNER_DOWNRIGHT, CORNER_DOWNLEFT};
	TRIANGLETYPE triangleType;
	
	/**
	 * X and Y are still 0 here, so with relX 0, relY 0, width 10, height 20 and CORNER_UPRIGHT the
	 * points are (0,0), (10,0) and (10,20).
	 */
	public BoundingTriangle(float relX, float relY, float width, float height, TRIANGLETYPE triangleType) {
		this.triangleType = triangleType;
		this.points = new Point[3];
		this.relX = relX;
		this.relY = relY;
		this.width = width;
		this.height = height;
		
		switch (triangleType) {
		case CORNER_UPRIGHT:
			this.p1 = new Point(X+relX, Y+relY );
			this.p2  = new Point(X+relX + width, Y+relY );
			this.p3 = new Point(X+relX + width, Y+relY + height);
			break;
		
		case CORNER_UPLEFT:
			this.p1 = new Point(X+relX, Y+relY );
			this.p2  = new Point(X+relX + width, Y+relY );
			this.p3 = new Point(X+relX, Y+relY + height);
			break;
			
		case CORNER_DOWNRIGHT:
			this.p1 = new Point(X+relX + width, Y+relY );
			this.p2  = new Point(X+relX + width, Y+relY + height);
			this.p3 = new Point(X+relX, Y+relY + height);
			break;
			
		case CORNER_DOWNLEFT:
			this.p1 = new Point(X+relX, Y+relY );
			this.p2  = new Point(X+relX + width, Y+relY + height);
			this.p3 = new Point(X+relX, Y+relY + height);
			break;
		}
		
		// The array holds the same objects as p1 to p3, so the set calls in recalculatePoints
		// update points without rebuilding it.
		this.points[0] = p1;
		this.points[1]	= p2;
		this.points[2] = p3;	
	}
	
	@Override
	public Coll collisionAgainst(BoundingShape b, Direction d) {
		// A new Coll is made on each call and only collide is set, so p stays (0,0).
		Coll c = new Coll();
		
		// A sphere has no point array, so it is only checked for whether one of these vertices
		// lies within its radius of the centre.
		if (b instanceof BoundingSphere) {
			BoundingSphere bSphere = (BoundingSphere)b;
			for (int i=0; i<3; ++i) {
				if (distanceTo(bSphere.center, this.points[i]) <= bSphere.radius) {
					c.collide = true;
					return c;
				}
			}
		} else {
			// Only this triangle's vertices are tested against b's polygon;
			// BoundedObject.collisionAgainst also runs the reverse pair.
			for (int i = 0; i < 3; ++i) {
				if (this.points[i].isInPolygon(b.points)) {
					c.collide = true;
					return c;
				}
			}
		}
		
		return c;
	}
	
	
	@Override
	public void recalculatePoints() {
		switch (triangleType) {
		case CORNER_UPRIGHT:
			this.p1.set(X + relX , Y + relY);
			this.p2.set(X + relX + width , Y + relY );
			this.p3.set(X + relX + width , Y + relY + height);
			break;
		
		case CORNER_UPLEFT:
			this.p1.set(X + relX, Y + relY);
			this.p2.set(X + relX + width , Y + relY );
			this.p3.set(X + relX , Y + relY + height);
			break;
			
		case CORNER_DOWNRIGHT:
			this.p1.set(X + relX + width , Y + relY );
			this.p2.set(X + relX + width , Y + relY + height);
			this.p3.set(X + relX , Y +relY + height);
			break;
			
		case CORNER_DOWNLEFT:
			this.p1.set(X + relX, Y + relY);
			this.p2.set(X + relX + width , Y + relY + height);
			this.p3.set(X + relX , Y + relY + height);
			break;
		}
	}

	
}
