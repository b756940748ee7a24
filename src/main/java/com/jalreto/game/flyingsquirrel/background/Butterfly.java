/*
 * Drives a two-frame animated butterfly that drifts in bursts. Each unpaused action step counts
 * two timers down by the frame time. It draws a fresh random X speed about every 200 ms and a
 * fresh Y speed about every 230 ms, then moves by that speed scaled by the frame time. The camera
 * offset is stored unscaled, so the butterfly scrolls with the foreground, and isOut reports true
 * once its right edge passes left of zero.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.actors.AnimatedCharacter;
import com.jalreto.game.flyingsquirrel.actors.Sequence;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class Butterfly extends AnimatedCharacter {

	public static int ANIM_RUN = 0;

	float actualYFrom0 = 0;
	int direction = 1;
	final int step;


	public Butterfly(int X, int Y, float butterlySpeedFactor) {
		super(X, Y, false);
		
		step=3;

		// *************** ANIM DEFINITION *****************
		int[] layers1 = { 64, 65 };
		Point[] relAdds1 = { new Point(0, 0),new Point(0, 0) };
		// Two frames, each held for 150 ms before the next.
		Sequence seq1 = new Sequence(ANIM_RUN, layers1, relAdds1, 2, 150);

		// *************** SPRITE DEFINITION *****************
		sprites.put(64, new PositionableLayer(0, 0, 64));
		sprites.put(65, new PositionableLayer(0, 0, 65));

		// *************** ADDING SEQ IN LIST *****************
		sequences.put(ANIM_RUN, seq1);

		// *************** START ANIM *****************
		playSequence(ANIM_RUN);

		Vector<BoundingShape> runBoxes = new Vector<BoundingShape>();
		int bShape = 0;
		if (bShape == 0) {
			runBoxes.add(LevelGenerator.ennemyBB.makeCopy());
		}
		bb.put(ANIM_RUN, runBoxes);

		width=sprites.get(64).getWidth();
		height=sprites.get(64).getHeight();
		actualBB = ANIM_RUN;
		
		// Field initializers run before this constructor body, so these lines scale speeds that
		// are already set: a factor of 1.5 turns the X range scalef(2)..scalef(5) into
		// scalef(3)..scalef(7.5).
		SPEED_X_MAX_SIZE *= butterlySpeedFactor;
		SPEED_X_MIN_SIZE *= butterlySpeedFactor;	
	}

	@Override
	public void moveWithCamera(float x, float y) {
		cameraAddX=x;
		cameraAddY=y;
	}

	float SPEED_X_MAX_SIZE = Engine.scalef(5);
	float SPEED_X_MIN_SIZE = Engine.scalef(2);
	float SPEED_Y_MAX_SIZE = Engine.scalef(2);
	float SPEED_Y_MIN_SIZE = -Engine.scalef(2);
	float actalStepX=-1;
	final float STEPX = 5;
	float actualSpeedX;
	float actalStepY=-1;
	final float STEPY = 6;
	float actualSpeedY;
	@Override
	public void onActionProc() {
		super.onActionProc();
		if (!Timer.paused) {
			// Counts down by the frame time, one unit per 33 ms: a new speed is drawn once it
			// reaches -1, about 200 ms after it was set to STEPX.
			actalStepX += (Timer.getTPF()*-1/1000f) / 0.033f;
			if (actalStepX <= -1) {
				actalStepX = STEPX;
				actualSpeedX = (float) (SPEED_X_MIN_SIZE + Math.random() * (SPEED_X_MAX_SIZE - SPEED_X_MIN_SIZE));
			}
			// Dividing by 40 makes the speed count per 40 ms of frame time: speed 4 over a 20 ms
			// frame moves X by 2.
			X += (actualSpeedX / 40 * Timer.getTPF());

			actalStepY += (Timer.getTPF()*-1/1000f) / 0.033f;
			// STEPY is one more than STEPX, so counting from 6 down to -1 takes 7 units, roughly
			// 231 ms.
			if (actalStepY <= -1) {
				actalStepY = STEPY;
				// Past this height the new Y speed falls between SPEED_Y_MIN_SIZE and zero, so Y
				// can only shrink or hold until it comes back under the limit.
				if(Y>Engine.scalef(250)){
					actualSpeedY = (float) (Math.random() * SPEED_Y_MIN_SIZE);
				}else{
					actualSpeedY = (float) (SPEED_Y_MIN_SIZE + Math.random() * (SPEED_Y_MAX_SIZE - SPEED_Y_MIN_SIZE));
				}
				
			}
			Y += (actualSpeedY / 40 * Timer.getTPF());
		}
	}

	@Override
	public boolean isOut() {
		// cameraAddX is the offset stored by moveWithCamera, so this tests the camera-shifted
		// right edge against 0.
		return (this.X + width + cameraAddX < 0);
	}

}
