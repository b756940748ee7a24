/*
 * Splits a simple polygon into triangles by ear clipping. Points are gathered with addPoint.
 * triangulate copies them into a working list, reverses that copy when the signed area says it is
 * not clockwise, and appends copies of the first two points so that triples near the end wrap
 * around. It then clips one ear per pass, lowering pointCount, until three points remain, and
 * stores the result in triangles. The caller's points are only read.
 */
package com.elrinix;

import java.util.ArrayList;

public class Polygon {
		
		public class Point 
		{
			public float x,y;
			
			public Point(Point p){ this.x = p.x; this.y=p.y; }
			public Point(float x,float y){ this.x = x; this.y = y;}
			
			public void set(Point p){ this.x = p.x; this.y=p.y; }
			public void set(float x,float y){ this.x = x; this.y = y;}
		}

		public class Triangle 
		{
			public Point a,b,c;
			public Triangle(Point a,Point b,Point c)
			{
				this.a=a;
				this.b=b;
				this.c=c;
			}
		}
		
		/**
		 * Cleared by both addPoint overloads and set only when triangulate finishes, so it tells
		 * whether triangles matches the current points.
		 */
		protected boolean triangulated = false;
		protected ArrayList<Point> copyPoints = new ArrayList<Point>();
		protected ArrayList<Point> points = new ArrayList<Point>();
		/**
		 * Count of vertices still in play during triangulation; copyPoints holds two more entries
		 * past it that mirror its first two.
		 */
		protected int pointCount;
		public ArrayList<Triangle> triangles = new ArrayList<Triangle>();
		
		public int getSize()
		{
			return points.size();
		}
		
	     public Point getPoint(int index)
	     {
	    	 return points.get(index);
	     }
		
		/**
		 * Stores the caller's object itself, so later changes to it move this vertex.
		 */
		public Point addPoint(Point p)
		{
			triangulated=false;
			points.add(p);
			return p;
		}
		
		
		public Point addPoint(float x,float y)
		{
			triangulated=false;
			Point p = new Point(x,y);
			points.add(p);
			return p;
		}
		
		public void triangulate()
		{
			copyPoints.clear();
			pointCount = points.size();
			for (int i = 0; i < pointCount; i++)
				this.copyPoints.add(new Point(this.points.get(i) ) );
 
			if (!PolygonIsOrientedClockwise())
				OrientPolygonClockwise();
			// Wrap-around copies let findEar read i+1 and i+2 without a modulo; with fewer than
			// two points these get calls throw IndexOutOfBoundsException.
			this.copyPoints.add(new Point(this.copyPoints.get(0) ));
			this.copyPoints.add(new Point(this.copyPoints.get(1) ));
			
			triangles.clear();
			// Each removeEar removes one vertex and adds one triangle, so an n-point polygon ends
			// with n-2 triangles.
			while (this.pointCount > 3)
					removeEar();
 
			triangles.add( new Triangle(new Point(this.copyPoints.get(0) ), new Point(this.copyPoints.get(1) ), new Point(this.copyPoints.get(2) )  ));
			copyPoints.clear();
			triangulated = true;
		}  
		
		////////////////////////////////////////////////////
		//from here on down, we're doing internal work. ////
		////////////////////////////////////////////////////
 
		private void OrientPolygonClockwise()
		{
			int n = copyPoints.size();
			// Swaps mirrored pairs to reverse the order: for 5 points c is 2, so 0 swaps with 4, 1
			// with 3, and 2 stays. It runs before the wrap-around copies are added, so n equals
			// pointCount.
			int c = pointCount>> 1;
			for (int i = 0; i < c; i++)
			{
				Point pa = this.copyPoints.get(i);
				Point pb = this.copyPoints.get( (n - i - 1) );
				swapPoint(pa, pb);
			}
		}
 
		private void removeEar()
		{
			Ear e = new Ear();
			findEar(e);
 
			triangles.add(new Triangle(new Point(this.copyPoints.get(e.startIndex)), new Point(this.copyPoints.get(e.tipIndex)), new Point(this.copyPoints.get(e.endIndex)) ));
 
			// Shifts every vertex after the tip down one slot, closing the gap in place; slots
			// past the new pointCount+1 keep stale values but are not read.
			int np = -1;
			for (int i = 0; i < pointCount; i++)
			{
				if (i != e.tipIndex)
				{
					np++;
					Point a = this.copyPoints.get(np);
					Point b = this.copyPoints.get(i);
					a.x = b.x;
					a.y = b.y;
				}
			}
			pointCount--;
			// Refreshes the two wrap-around slots so they again mirror the first two vertices.
			this.copyPoints.get(pointCount + 0).set(this.copyPoints.get(0));
			this.copyPoints.get(pointCount + 1).set(this.copyPoints.get(1));
		}
 
		private void swapPoint(Point a, Point b)
		{
			float tx = a.x;
			float ty = a.y;
			a.x = b.x;
			a.y = b.y;
			b.x = tx;
			b.y = ty;
		}
 
		private void findEar(Ear ear)
		{
			for (int i = 0; i < pointCount; i++)
			{
					ear.startIndex = i;
					// i+1 and i+2 may land on the wrap-around slots, which is why tip and end are
					// folded back into 0..pointCount-1 below.
					if (formEar(i, i + 1, i + 2))
					{
							ear.tipIndex = ear.startIndex + 1;
							if (ear.tipIndex >= pointCount) ear.tipIndex = 0;
							ear.endIndex = ear.tipIndex + 1;
							if (ear.endIndex >= pointCount) ear.endIndex = 0;
							return;
					}
			}
		}
 
		// The angles around a point inside the polygon sum to a full turn, outside to zero.
		private boolean pointInPolygon(Point p, Point[] poly)
		{
			float total = getAngle(poly[poly.length - 1], p, poly[0]);
			for (int i = 0, n = poly.length - 1; i < n; i++)
					total += getAngle(poly[i], p, poly[i + 1]);
 
			return Math.abs(total) > 0.000001f;
		}
 
		private boolean formEar(int a, int b, int c)
		{
			Point pa = this.copyPoints.get(a);
			Point pb = this.copyPoints.get(b);
			Point pc = this.copyPoints.get(c);
 
			// A corner whose signed angle at pb is positive is rejected outright; only the other
			// turning direction, under the order fixed by triangulate, can form an ear.
			if (getAngle(pa, pb, pc) > 0) return false;
 
			Point[] poly = { pa, pb, pc };
			for (int i = 0; i < pointCount; i++)
			{
				// Compared modulo pointCount because b and c may index the wrap-around copies of
				// vertices 0 and 1.
				if (!(i == a || i == b % pointCount || i == c % pointCount))
						if (pointInPolygon(this.copyPoints.get(i), poly))
							return false;
			}
			return true;
		}
 
		private float atan2(float y, float x)
		{
			// Rebuilds a four-quadrant arctangent from Math.atan: a near-zero x counts as a right
			// angle, x<0 mirrors into the left half, and y<0 flips the sign. For y=-1, x=-1:
			// atan(1)=π/4, then π-π/4=3π/4, then -3π/4.
			float angle = (Math.abs(x) < 0.0001f)? 1.5707964f:(float)Math.abs(Math.atan(y / x));
 
			if (x < 0)
				angle = (float)((Math.PI ) - angle);
			if (y < 0)
				angle = -angle;
			return angle;
		}
 
		private float getAngle(Point a, Point b, Point c)
		{
			// The cross and dot products of b→a and b→c act as sine and cosine parts, so the
			// result is the signed angle at b, within -π..π.
			return atan2(crossProduct(a, b, c), dotProduct(a, b, c));
		}
 
		private float crossProduct(Point a, Point b, Point c)
		{
			return ( (a.x - b.x ) * (c.y - b.y ) - (a.y - b.y ) * (c.x - b.x ));
		}
 
		private float dotProduct(Point a, Point b, Point c)
		{
			return ((a.x - b.x) * (c.x - b.x) + (a.y - b.y) * (c.y - b.y));
		}
 
		public float SignedPolygonArea()
		{
			float area = 0;
			int n = this.points.size();
			
			for (int i = 0; i < n; i++)
			{
					Point pa = this.points.get(i);
					Point pb = this.points.get( ( (i + 1) % n ));
					// Trapezoid form of the shoelace sum. For (0,0),(1,0),(1,1),(0,1), only the
					// edge (1,1)→(0,1) adds a term, -1·2/2, so the area is -1 and the polygon
					// counts as clockwise.
					area += (pb.x - pa.x) * (pb.y + pa.y) / 2;
			}
			return area;
		}
 
		public boolean PolygonIsOrientedClockwise()
		{
			return SignedPolygonArea() < 0;
		}
 
		/**
		 * Filled by findEar with the clipped vertex and its two neighbours in the working list.
		 */
		private class Ear
		{
			int startIndex;
			int tipIndex;
			int endIndex;
		}
}
