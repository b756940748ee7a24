/*
 * Animates an 11-frame firework burst with its own render step. Frames advance every 50 ms and
 * loop, and each drawn frame is scaled by a random size and tinted by blending two random colours
 * as the burst plays. reset must run before the first draw because it fills size, rgb and rgb2, so
 * the constructor calls it last and the manager calls it again when placing a firework. Both the
 * action and render steps pull the play scene's camera position into the offset.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Layer;
import com.elrinix.math.Point;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.actors.AnimatedCharacter;
import com.jalreto.game.flyingsquirrel.actors.Sequence;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.ColorConvertisser;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class FireWork extends AnimatedCharacter {

	public static int ANIM_RUN = 0;

	float actualYFrom0 = 0;
	int direction = 1;
	int step = 3;
	
	/**
	 * Scale passed to the draw call, from 1 up to under 4.
	 */
	float size;
	/**
	 * Start colour of the frame blend; rgb2 is the colour it moves toward.
	 */
	float[] rgb;
	float[] rgb2;

	public FireWork(int X, int Y) {
		super(X, Y, false);

		// *************** ANIM DEFINITION *****************
		int[] layers1 = { 130,131,132,133,134,135,136,137,138,139,140 };
		Point[] relAdds1 = { 
				new Point(0, 0),new Point(0, 0),new Point(0, 0),new Point(0, 0),
				new Point(0, 0),new Point(0, 0),new Point(0, 0),new Point(0, 0),
				new Point(0, 0),new Point(0, 0),new Point(0, 0)
				};
		Sequence seq1 = new Sequence(ANIM_RUN, layers1, relAdds1, 11, 50);

		// *************** SPRITE DEFINITION *****************
		sprites.put(130, new PositionableLayer(0, 0, 130));
		sprites.put(131, new PositionableLayer(0, 0, 131));
		sprites.put(132, new PositionableLayer(0, 0, 132));
		sprites.put(133, new PositionableLayer(0, 0, 133));
		sprites.put(134, new PositionableLayer(0, 0, 134));
		sprites.put(135, new PositionableLayer(0, 0, 135));
		sprites.put(136, new PositionableLayer(0, 0, 136));
		sprites.put(137, new PositionableLayer(0, 0, 137));
		sprites.put(138, new PositionableLayer(0, 0, 138));
		sprites.put(139, new PositionableLayer(0, 0, 139));
		sprites.put(140, new PositionableLayer(0, 0, 140));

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
		
		width=sprites.get(130).getWidth();
		height=sprites.get(130).getHeight();
		actualBB = ANIM_RUN;
		
		reset();
		
	}

	public void reset() {
		size=1+ (float) (Math.random()*3);		
		// Both colours use a random first argument in [0, 360) with the same other two arguments,
		// so only that first value differs between bursts.
		rgb=ColorConvertisser.colorToRGB(Math.random()*360,0.5,1);
		rgb2=ColorConvertisser.colorToRGB(Math.random()*360,0.5,1);		
	}


	@Override
	public void onActionProc() {
		super.onActionProc();
		if (!Timer.paused) {
			moveWithCamera(ScenePlay.cameraX,ScenePlay.cameraY);
		}
	}
	
	
	@Override
	public void onRenderProc() {
		// Done here as well so the draw uses the current camera even on paused steps, where
		// onActionProc skips it.
		moveWithCamera(ScenePlay.cameraX,ScenePlay.cameraY);
		// rate is compared against milliseconds, so a frame changes once more than 50 ms have
		// passed since lastTimeAnim.
		if (Timer.currentTimeMillis() - lastTimeAnim > sequences
				.get(actualSequence).rate) {
			lastTimeAnim = Timer.currentTimeMillis();
			actualFrame++;
			// Past the last frame, both the index and the layer number go back to frame 0, so the
			// burst repeats.
			if (actualFrame > sequences.get(actualSequence).length - 1) {
				actualFrameNumber = sequences.get(actualSequence).layers[0];
				actualFrame = 0;
			} else {
				actualFrameNumber = sequences.get(actualSequence).layers[actualFrame];
			}
		}
		// Off-screen fireworks still advance their frames but are not drawn.
		if( inOnScreen()){
		Layer layer = sprites.get(actualFrameNumber).layer;
		// The blend weight is actualFrame over the sequence length, so it runs from 0 at frame 0
		// to 10/11 at the last frame and never fully reaches rgb2; frame 5 gives about 0.45.
		layer.drawXYAZC(
				(int)(sequences.get(actualSequence).relAdd[actualFrame].getX() + X + cameraAddX),
				(int)(sequences.get(actualSequence).relAdd[actualFrame].getY() + Y + cameraAddY), 0,
				size, MathUtils.lerpAccelerate(rgb[0],rgb2[0], (float)actualFrame/(float)sequences.get(actualSequence).length),  MathUtils.lerpAccelerate(rgb[1],rgb2[1], (float)actualFrame/(float)sequences.get(actualSequence).length), MathUtils.lerpAccelerate(rgb[2],rgb2[2], (float)actualFrame/(float)sequences.get(actualSequence).length), 1);
		}
	}

	
}
