/*
 * Holds one shape test's hit flag and a point, starting at (0,0).
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.jalreto.game.flyingsquirrel.utils.Point;

public class Coll 
{	
	public boolean collide ;
	public Point p;
	
	Coll() {
		this.collide = false;
		this.p = new Point();
	}
	
}
