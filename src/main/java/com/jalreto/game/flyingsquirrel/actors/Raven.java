/*
 * Moves an enemy back and forth along a path of the given length. Each frame, once
 * initializedAtDistance is set, a time-scaled step advances actualXFrom0, which reverses direction
 * at 0 and at length. With the UP_TO_DOWN AI set in the constructor, the same step is also applied
 * to Y. The constructor builds a single-frame animation from layer 94 and a copy of the shared
 * enemy bounding box.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Engine;
import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class Raven extends Actor {
	public int ANIM_RUN = 0;
	float actualXFrom0 = 0;
	
	int direction = 1;

	final int step;
	
	/**
	 * @param length length of the back-and-forth path
	 * @param pathDuration path duration
	 */
	public Raven(int X,int Y,float length,float pathDuration){
		super(X,Y,false);
		step = 6;
		this.pathDuration = pathDuration;
		this.length = length;
		actorType = ACTOR_TYPE.RAVEN;
		AI = AI_TYPE.UP_TO_DOWN;
		
		int[] layers1 = { 94 };
		Point[] relAdds1  = { new Point(0,0) };
		Sequence seq1 = new Sequence(ANIM_RUN, layers1, relAdds1, 1, 250);
				
		sprites.put(94,new PositionableLayer(0,0, 94));
		
		sequences.put(ANIM_RUN, seq1);
		playSequence(ANIM_RUN);
		
		Vector<BoundingShape> boxes;
		
	
		
		boxes = new Vector<BoundingShape>();
		int bShape = 0;
  
		if (bShape == 0){
			boxes.add(LevelGenerator.ennemyBB.makeCopy());
		}
		

		
		this.bb.put(ANIM_RUN, boxes);
		this.actualBB = ANIM_RUN;
		
		width = sprites.get(94).getWidth();
		height = sprites.get(94).getHeight();

		
	}
	
	@Override
	public void resetCurse(){
		actualXFrom0 = 0;
		direction = 1;
	}
	
	@Override
	public void onActionProc(){
		super.onActionProc();
		float move;
		if (initializedAtDistance){
			// With step 6 and a 128 ms frame, the move is 6 units times speedFactor before engine
			// scaling. direction is +1 or -1.
			move = Engine.scalef(direction * step * (float)Timer.getTPF() / 128f * VirtualPlayer.speedFactor);
			actualXFrom0 += move;
			if (AI == AI_TYPE.UP_TO_DOWN){
				Y += move;
			}
			if (actualXFrom0 > length){
				direction *= -1;
				actualXFrom0 = length;
			}
			if (actualXFrom0 < 0){
				direction *= -1;
				actualXFrom0 = 0;
			}

		}
	}
	
}
