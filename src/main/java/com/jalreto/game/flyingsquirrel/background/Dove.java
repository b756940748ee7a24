/*
 * Plays a four-frame animated dove that flies at a fixed rate. Each unpaused action step copies
 * the play scene's camera position into the dove's offset. It then advances X by scalef(4) per 40
 * ms of frame time, so a 20 ms frame moves the dove scalef(2). Y never changes after placement,
 * and nothing moves while Timer.paused is set, though super.onActionProc still runs.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.actors.AnimatedCharacter;
import com.jalreto.game.flyingsquirrel.actors.Sequence;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class Dove extends AnimatedCharacter {

	public static int ANIM_RUN = 0;

	float actualYFrom0 = 0;
	int direction = 1;
	final int step;


	public Dove(int X, int Y) {
		super(X, Y, false);
		
		step=3;

		// *************** ANIM DEFINITION *****************
		int[] layers1 = { 97, 98, 99, 100 };
		Point[] relAdds1 = { new Point(0, 0),new Point(0, 0),new Point(0, 0),new Point(0, 0) };
		// Four frames, each held for 150 ms.
		Sequence seq1 = new Sequence(ANIM_RUN, layers1, relAdds1, 4, 150);

		// *************** SPRITE DEFINITION *****************
		sprites.put(97, new PositionableLayer(0, 0, 97));
		sprites.put(98, new PositionableLayer(0, 0, 98));
		sprites.put(99, new PositionableLayer(0, 0, 99));
		sprites.put(100, new PositionableLayer(0, 0,100));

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
		
		// Width and height come from the first frame only.
		width=sprites.get(97).getWidth();
		height=sprites.get(97).getHeight();
		actualBB = ANIM_RUN;
	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		if (!Timer.paused) {
			// The offset is refreshed on every step, so the dove scrolls with the camera without
			// the manager pushing it.
			moveWithCamera(ScenePlay.cameraX,ScenePlay.cameraY);
			X += (Engine.scalef(4) / 40 * Timer.getTPF());
		}
	}


}
