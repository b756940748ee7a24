package com.jalreto.game.flyingsquirrel.bounding;

import com.jalreto.game.flyingsquirrel.utils.Point;

/**
 * Axis-aligned rectangle at (X+relX, Y+relY). points[] is ordered upLeft, upRight, downRight,
 * downLeft and shares the same Point objects, so updating a named corner updates the array.
 */
public class BoundingBox extends BoundingShape {

	public Point upLeft ;
	public Point upRight	;
	public Point downLeft ;
	public Point downRight ;
	public float width ;
	public float height ;

	/**
	 * One result object is reused by every call, so the next test on this box overwrites a result
	 * that was already returned.
	 */
	Coll c = new Coll();
	Point centerPoint;
	
	public BoundingBox (float relX, float relY, float width, float height) {
		this.points = new Point[4];
		this.relX = relX;
		this.relY = relY;
		this.width = width;
		this.height = height;

		// X and Y are still 0 here, so the corners sit at the relative offset until
		// recalculatePoints runs.
		this.upLeft = new Point(X+relX, Y+relY );
		this.upRight = new Point(X+relX + width, Y+relY );
		this.downLeft = new Point(X+relX, Y+relY + height);
		this.downRight = new Point(X+relX + width, Y+relY + height);
		
		this.points[0] = this.upLeft;
		this.points[1] = this.upRight;
		this.points[2] = this.downRight;
		this.points[3] = this.downLeft;	
		
		this.centerPoint = new Point((upLeft.getX() + downRight.getX() ) /  2, (upLeft.getY() + downRight.getY() )/  2);
	}
	
	public BoundingBox makeCopy()
	{
		return new BoundingBox(this.relX, this.relY, this.width, this.height);
	}
	
	@Override
	public Coll collisionAgainst(BoundingShape b, Direction d) {
		
		b.recalculatePoints();
		
		c.collide = false;
		this.c.p.set(0, 0); // On renvoie à chaque fois ça vu qu'il contient des points.
		
		if (b instanceof BoundingSphere) {
			BoundingSphere bSphere = (BoundingSphere)b;
			
			for (int i=0; i<4; ++i) {
				if (distanceTo(bSphere.center, points[i]) <= bSphere.radius) {
					c.collide = true;
					return c;
				}
			}
		} else {
			int boxsize = b instanceof BoundingBox ? 5 : 4;
			// Indices 0-3 test whether each corner is in the other quad. Index 4 catches b lying
			// wholly inside this box, where no corner of this box is inside b. Index 4 is reached
			// only when b is a BoundingBox, because of the cast.
			for (int i = 0; i < boxsize; ++i) {
				// Si i = 4 et qu'on est sur une bounding box, on vérifie que les deux box n'ont pas
				// leurs nodes qui se croissent 
				if ( (i < 4 && points[i].isInQuad(b.points)) ||(i == 4 && this.isInsideOut((BoundingBox)b)) ) { 
						c.collide = true;
						// Only the axis of d is filled, as the gap between facing edges. For
						// moveDown with this bottom at 120 and b top at 100, Y is 20. A null d
						// leaves p at 0,0.
						if (d == Direction.moveUp) // Position after collision
							c.p.setY(Math.abs(this.points[1].getY() - b.points[b.points.length - 1].getY()));
						else 
							if (d == Direction.moveDown)
								c.p.setY(Math.abs(this.points[3].getY() - b.points[0].getY()));
							else 
								if (d == Direction.moveRight)
									c.p.setX(Math.abs(this.points[1].getX() - b.points[b.points.length - 1].getX()));
								else
									if (d == Direction.moveLeft)
										c.p.setX(Math.abs(this.points[3].getX() - b.points[1].getX()));
						return c;
				}
			}
		}
		
		return c;
	}
	
	/**
	 * True only when b lies strictly inside this box; shared edges do not count. The asserts run
	 * only when assertions are enabled.
	 */
	private boolean isInsideOut(BoundingBox b)
	{
		assert (points[0].getX() < points [1].getX());
		assert (points[3].getY() > points [0].getY());
		
		assert (b.points[0].getX() < b.points [1].getX());
		assert (b.points[3].getY() > b.points [0].getY());
		
		boolean result = false;
		
		if (points[0].getX() < b.points[0].getX() && points[0].getY() < b.points[0].getY() &&
			points[3].getX() < b.points[3].getX() && points[3].getY() > b.points[0].getY() &&
			points[1].getX() > b.points[1].getX() && points[1].getY() < b.points[1].getY() &&
			points[2].getX() > b.points[2].getX() && points[2].getY() > b.points[2].getY()
				)
		{
			result = true;
		}
		
		return result;
	}
	
	public void logCollisionBox0() {
	}
		
	
	@Override
	public void recalculatePoints() {
		upLeft.set(X + relX, Y +relY);
		upRight.set(X + relX + width , Y + relY);
		downRight.set(X + relX + width , Y + relY + height);
		downLeft.set(X + relX , Y +relY + height);
	}
	
	// Methods to optimized other boundings calculs
	public Point getCenter() {
		// Built from the corners, so it reflects the last recalculatePoints call.
		centerPoint.set((upLeft.getX() + downRight.getX() ) /  2, (upLeft.getY() + downRight.getY() )/  2);
		return centerPoint;
	}



}
