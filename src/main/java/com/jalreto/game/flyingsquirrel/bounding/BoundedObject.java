package com.jalreto.game.flyingsquirrel.bounding;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Plateform;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWood;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.HashMap;
import java.util.Vector;

/**
 * Object holding one or more sets of bounding shapes keyed by index. Only the set under actualBB
 * is moved, recalculated and tested.
 */
public class BoundedObject extends CameraRelativeObject {
	
	/**
	 * Marker for "nothing hit", which the check methods below return.
	 */
	public static final float NO_COLLISION = 99999.0F;
	
	public class Coord {
		/**
		 * reset() writes this marker into every field.
		 */
		float RAZ = 987654321 ;
		
		public void reset() {
			centerY = this.RAZ;
			centerX = this.RAZ;
			angle = this.RAZ;
			height = this.RAZ;
			width = this.RAZ;
			Y2 = this.RAZ;
			X2 = this.RAZ;
			Y = this.RAZ;
			X = this.RAZ;
		}

		public float X ;
        public float Y;
        public float X2;
        public float Y2;
        public float width;
        public float height;
 
        public float angle;
        public float centerX ;
        public float centerY;
	}

	/**
	 * Every method below reads bb.get(actualBB) without a null check, so actualBB must name a key
	 * present here.
	 */
	protected HashMap < Integer, Vector<BoundingShape> > bb = new HashMap< Integer, Vector<BoundingShape> >();
	
	public int		actualBB;
	
	protected float  angle ;
	public String name ;
	
	Coord boundingCoord;
	
	boolean firstTime = true;
	
	public BoundedObject(float x, float y) {
		super(x,y);
	}

	public BoundedObject.Coord getCollisionInfos() {
		return new Coord();
	}
	
	/**
	 * Builds one box of width x height at offset 0,0, stores it as set 0 (replacing any set
	 * already there) and makes it active.
	 */
	public void createBoxBoundingFromLayer() {
		Vector<BoundingShape> t = new Vector<BoundingShape>();
		t.add(new BoundingBox(0, 0, width, height) );
		this.bb.put(0, t);
		this.actualBB = 0; 
	}
	
	// Moves every shape of the current bounding to the object position and recalculates its points.
	public void updateBounding() {
		for (int i=0; i<bb.get(actualBB).size(); i++) {
			bb.get(actualBB).get(i).X = X;
			bb.get(actualBB).get(i).Y = Y;
			bb.get(actualBB).get(i).recalculatePoints();
		}
	}
	
	public Vector<BoundingShape> getActualBounding() {
		return bb.get(actualBB);
	}
	
	/**
	 * Returns the single shape only when the active set holds exactly one; an empty or larger set
	 * gives null.
	 */
	public BoundingShape getBoundingIfSimpleBS() {
		if (bb.get(actualBB).size() == 1)
			return bb.get(actualBB).get(0);
		return null;
	}
	
	// Returns true as soon as one shape of this object collides with one shape of the other object
	public boolean collisionAgainst(BoundedObject bObject){ 
		
		// d stays null here, so box tests set collide without filling a position.
		BoundingShape.Direction d = null;
		
		for (int i=0; i<bb.get(actualBB).size(); i++) {
			bb.get(actualBB).get(i).recalculatePoints();
			// Each pair is tested both ways because each shape only checks its own points against
			// the other.
			for (int j=0; j<bObject.bb.get(bObject.actualBB).size(); j++) {
				bObject.bb.get(bObject.actualBB).get(j).recalculatePoints();
				Coll c1 = bb.get(actualBB).get(i).collisionAgainst( bObject.bb.get(bObject.actualBB).get(j), d);
				if (c1.collide) {
					return true;
				}
				else {
					Coll c2 = bObject.bb.get(bObject.actualBB).get(j).collisionAgainst(bb.get(actualBB).get(i), d);
					if (c2.collide) {
						return true;
					}						
				}			
			}
		}
		return false;
	} 

	/**
	 * True only when the object is within 150 scaled units of the player on both axes; the bounds
	 * are inclusive.
	 */
	public boolean needCheck() {
			if (!((X > ScenePlay.player.X+ Engine.scalef(150)) || (X < ScenePlay.player.X - Engine.scalef(150))
				|| (Y > ScenePlay.player.Y+ Engine.scalef(150))|| (Y < ScenePlay.player.Y - Engine.scalef(150))))
			{	
				return true;
			}		
		return false;
	}
	
	/**
	 * Shifts the shapes by addX, tests them against the platform, and always puts them back at X
	 * before returning. Returns the X of the hit result, or NO_COLLISION when no pair collides.
	 */
	public float checkCollisionLeftToRight(float addX, Plateform bObject){ 
		BoundingShape.Direction d = null;
		if (addX >= 0) 
			d = BoundingShape.Direction.moveRight ;
		if (addX < 0) 
			d = BoundingShape.Direction.moveLeft;
		// Add à la position pour le test
		recalcPointsAddX(addX);
		
		for (int i=0; i<bb.get(actualBB).size(); i++) {

			for (int j=0; j<bObject.bb.get(bObject.actualBB).size(); j++) {
				boolean isWood = false;
				if (bObject instanceof PlateformWood)
				{
					isWood = true;
				}
				// Call d'abord pour le BB bObject
				Coll c1 = bb.get(actualBB).get(i).collisionAgainst( bObject.bb.get(bObject.actualBB).get(j), d);
				// After the first call moveRight becomes moveLeft for the reverse call. It keeps
				// that value for every later pair, and moveLeft is never swapped back.
				if (d == BoundingShape.Direction.moveRight)
				{
					d = BoundingShape.Direction.moveLeft;
				}
				if (!c1.collide) {
					// Call ensuite pour le bb actuel
					c1 = bObject.bb.get(bObject.actualBB).get(j).collisionAgainst(bb.get(actualBB).get(i), d);
				}

				if (c1.collide) {
					recalcPointsAddX(-addX);
					return c1.p.getX();
				}		
			}
		}
		
		recalcPointsAddX(-addX);
		return NO_COLLISION;
	} 
	
	/**
	 * Same as the horizontal check but along Y, and only one call is made per pair. Returns the Y
	 * of the hit result, or NO_COLLISION.
	 */
	public float checkCollisionUpToDown(float addY, BoundedObject bObject){ 
		BoundingShape.Direction d = null;
		if (addY >= 0) 
			d = BoundingShape.Direction.moveDown ;
		if (addY < 0) 
			d = BoundingShape.Direction.moveUp;
		
		recalcPointsAddY(addY);
		
		for (int i=0; i<bb.get(actualBB).size(); i++) {
			for (int j=0; j<bObject.bb.get(bObject.actualBB).size(); j++) {
				// Call d'abord pour le BB bObject
				Coll c1 = bb.get(actualBB).get(i).collisionAgainst( bObject.bb.get(bObject.actualBB).get(j), d);
				// The direction is swapped after every pair, so successive pairs are tested with
				// alternating directions.
				if (d == BoundingShape.Direction.moveDown)
				{
					d = BoundingShape.Direction.moveUp;
				}
				else if (d == BoundingShape.Direction.moveUp)
				{
					d = BoundingShape.Direction.moveDown;
				}
				
				if (c1.collide) {
					recalcPointsAddY(-addY);
					return c1.p.getY();
				}		
			}
		}
		recalcPointsAddY(-addY);
		return NO_COLLISION;
	} 
	
	/**
	 * Offsets only Y; X is reset to the object position.
	 */
	private void recalcPointsAddY(float addY){
		for (int i=0; i<bb.get(actualBB).size(); i++) {
			bb.get(actualBB).get(i).X = X ;
			bb.get(actualBB).get(i).Y = Y + addY ;
			bb.get(actualBB).get(i).recalculatePoints();
		}	
	}
	
	private void recalcPointsAddX(float addX){
		for (int i=0; i<bb.get(actualBB).size(); i++) {
			bb.get(actualBB).get(i).X = X + addX ;
			bb.get(actualBB).get(i).Y = Y ;
			bb.get(actualBB).get(i).recalculatePoints();
		}	
	}
	
	public void logCollisionBox0() {
		BoundingBox box;
		if ((bb.get(actualBB).get(0)) instanceof BoundingBox)
			box = ((BoundingBox)(bb.get(actualBB).get(0)));
	}
	
	
	@Override
	public void onActionProc() {
		super.onActionProc();
		// Update de la boundingBox avec mise à jours physique des points
		this.updateBounding(); 
		}

}
