/*
 * Sets up a patrolling enemy with one sprite frame and a copy of LevelGenerator.ennemyBB as its
 * bounding box, then walks it back and forth. actualXFrom0 tracks its offset from the starting X
 * and is kept between 0 and length, with the direction flipping at each end.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Engine;
import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

/**
 * The classical enemy
 */

public class Hedgehog extends Actor
{
	public int ANIM_RUN = 0;
	float actualXFrom0 = 0;
	int direction = 1;
	final int step = 6;

	public Hedgehog(int X, int Y, float length, float pathDuration)
	{
		super(X, Y, false);

		this.pathDuration = pathDuration;
		this.length = length;
		actorType = ACTOR_TYPE.HEDGEHOG;
		AI = AI_TYPE.LEFT_TO_RIGHT;

		// ---------------
		// Sprites/layers
		// ---------------
		int[] runLayers =
		{ 95 };
		int leftToWalk = 1;

		// Frame 0
		Point[] relRun =
		{ new Point(0, 0), };
		Sequence seqRun = new Sequence(ANIM_RUN, runLayers, relRun, leftToWalk, 250);

		sprites.put(95, new PositionableLayer(0, 0, 95));
		sequences.put(ANIM_RUN, seqRun);
		playSequence(ANIM_RUN);
		Vector<BoundingShape> runBoxes = new Vector<BoundingShape>();

		int BB = 0;

		// RECTANGLE
		if (BB == 0)
		{
			runBoxes.add(LevelGenerator.ennemyBB.makeCopy());
		}

		// --------------------------
		// Bounding boxes
		// --------------------------
		bb.put(ANIM_RUN, runBoxes);
		actualBB = ANIM_RUN;

		// Defining the object's dimensions according to its sprite
		this.width = sprites.get(95).getWidth();
		this.height = sprites.get(95).getHeight();

	}

	@Override
	public void resetCurse()
	{
		// Resets only the offset and direction; X is not moved back.
		actualXFrom0 = 0;
		direction = 1;

	}

	@Override
	public void onActionProc()
	{
		super.onActionProc();
		// No movement happens until initializedAtDistance is set.
		if (initializedAtDistance)
		{
			// Distance per update scales with frame time and VirtualPlayer.speedFactor: a TPF of
			// 32 with a factor of 1 gives 6 * 32 / 128 = 1.5 before Engine.scalef.
			float move = Engine.scalef((direction * 6.0f * Timer.getTPF() / 128f) * VirtualPlayer.speedFactor);
			actualXFrom0 += move;

			if (AI == AI_TYPE.LEFT_TO_RIGHT)
			{

				X += move;
			}

			if (actualXFrom0 > length)
			{
				direction *= -1;
				actualXFrom0 = length;
			}

			if (actualXFrom0 < 0)
			{
				direction *= -1;
				actualXFrom0 = 0;
			}
		}
	}

}
