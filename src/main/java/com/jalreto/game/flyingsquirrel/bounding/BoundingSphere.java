package com.jalreto.game.flyingsquirrel.bounding;

import com.jalreto.game.flyingsquirrel.utils.Point;

public class BoundingSphere extends BoundingShape{
	
	// relX / relY is topleft point of rectangle in which sphere is (with center point in the 4th of rectangle -> width/2)
		
	float radius;
	Point center ;
	/**
	 * One result object is reused for every call on this sphere.
	 */
	Coll c; 
	
	public BoundingSphere(float relX, float relY, float radius){
		this.relX = relX;
		this.relY = relY;
		this.radius = radius;
		
		// The center is offset by radius/2 from the top-left: relX 10 with radius 20 puts the
		// center X at 20.
		center = new Point(radius/2 + relX, radius/2 + relY);
		c = new Coll();
	}
	
	public BoundingSphere makeCopy()
	{
		return new BoundingSphere(this.relX, this.relY, this.radius);
	}
	
	@Override
	public Coll collisionAgainst(BoundingShape b, BoundingShape.Direction d) {
		/* 	Intersection calculée entre le cercle et une boîte ou un triangle grâce à leurs points uniquement.
		 */
		c.collide = false;
		this.c.p.set(0, 0); // On renvoie à chaque fois ça vu qu'il contient des points.
		
		// Si != Sphere on a des points (box et triangle)
		if (!(b instanceof BoundingSphere)) {
			// Any shape other than a box is assumed to have three points.
			int boxsize = b instanceof BoundingBox ? 4 : 3;
			
			for (int i = 0; i < boxsize; ++i) {
				if (distanceTo(center, b.points[i]) <= radius) {
					c.collide = true;
					return c;
				}
			}
		} else  {
			BoundingSphere bSphere = (BoundingSphere)b;
			// Only this sphere's radius is used, so the result can differ depending on which of
			// two unequal spheres makes the call.
			if (distanceTo(this.center, bSphere.center) <= this.radius)
			{
				c.collide = true; 
				c.p.setY(Math.abs(this.center.getY() - bSphere.center.getY())); // Petit système de rebond si jamais collide entre deux sphères.
				c.p.setX(Math.abs(this.center.getX() - bSphere.center.getX()));
				return c;
			}
		}	
		c.collide = false;
		return c;		
	}
	
	@Override
	public void recalculatePoints() {
		// Keeps the same radius/2 offset as the constructor.
		center.set(X + relX + radius/2, Y + relY +radius/2);
	}

}
