/*
 * Draws a character as frame sequences. sequences maps an id to frame layer ids, per-frame
 * offsets, a rate and a length, and sprites maps each layer id to its layer. playSequence selects
 * a sequence, and onRenderProc advances frames by time and draws the current one. onActionProc
 * drives an optional blink that hides the sprite on alternate intervals.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Layer;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.HashMap;

/**
 * An animated sprite
 */
public class AnimatedCharacter extends BoundedObject
{

	// Sprites indexed by layer id
	protected HashMap<Integer, PositionableLayer> sprites = new HashMap<Integer, PositionableLayer>();
	// Stores all sequences of animation
	public HashMap<Integer, Sequence> sequences = new HashMap<Integer, Sequence>();

	public int actualSequence = 0;
	public int actualFrame = 0;

	// Two variables needed to calculate dt of animation speed
	protected long lastTimeAnim;
	/**
	 * Layer id of the current frame and the key into sprites; actualFrame is its index within the
	 * sequence.
	 */
	protected int actualFrameNumber = 0;

	/**
	 * Half-period of a blink in ms. blinking is the visible phase, toggled every DELAY_BLINK while
	 * blink is on.
	 */
	float DELAY_BLINK = 50;

	public boolean blink = false;
	boolean blinking = true;
	float delayBlink;
	long timeStartBlink, lastTimeBlink;

	boolean addon;

	public AnimatedCharacter(float X, float Y, boolean addon)
	{
		super(X, Y);
		this.addon = addon;
	}

	/**
	 * De-allocate
	 */
	public void deAllocate()
	{
		for (PositionableLayer p : sprites.values())
			p.layer.free();
	}

	public void putAnim(int name, Sequence seq)
	{
		sequences.put(name, seq);
	}

	/**
	 * Calling with the sequence already active, including 0 on a new object, keeps the current
	 * frame. sequences.get returns null for an unknown id, and reading its layers then throws.
	 */
	public void playSequence(int number)
	{
		// Prevents from getting back to frame 0 each time
		if (actualSequence != number)
		{
			actualSequence = number;
			actualFrame = 0;
			actualFrameNumber = sequences.get(actualSequence).layers[0];
		}
	}

	/**
	 * Advances the animation and renders the current frame on screen if visible
	 */
	@Override
	public void onRenderProc()
	{
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		// Verification of the end of the animation and animation rate
		if (Timer.currentTimeMillis() - lastTimeAnim > sequences.get(actualSequence).rate)
		{
			lastTimeAnim = Timer.currentTimeMillis();
			actualFrame++;
			// Wraps to frame 0 after the last one: with length 3 and rate 100, the frames go 0, 1,
			// 2, 0, each held a little over 100 ms.
			if (actualFrame > sequences.get(actualSequence).length - 1)
			{
				actualFrameNumber = sequences.get(actualSequence).layers[0];
				actualFrame = 0;
			}
			else
				actualFrameNumber = sequences.get(actualSequence).layers[actualFrame];
		}

		// Drawing is skipped while off screen or in a blink's hidden phase, but the frame still
		// advances.
		if (inOnScreen() && blinking)
		{
			Layer layer = sprites.get(actualFrameNumber).layer;
			layer.drawXY((int) (sequences.get(actualSequence).relAdd[actualFrame].getX() + X + cameraAddX), (int) (sequences.get(actualSequence).relAdd[actualFrame].getY() + Y + cameraAddY));
		}
	}

	/**
	 * Blinks for time ms. Toggling every 50 ms, blink(1000) hides and shows the sprite about 20
	 * times before onActionProc ends it.
	 */
	public void blink(float time)
	{
		blink = true;
		timeStartBlink = Timer.currentTimeMillis();
		this.delayBlink = time;
		DELAY_BLINK = 50;
	}

	@Override
	public void onActionProc()
	{
		super.onActionProc();
		if (blink)
		{
			if (Timer.currentTimeMillis() - lastTimeBlink > DELAY_BLINK)
			{
				blinking = !blinking;
				lastTimeBlink = Timer.currentTimeMillis();
			}
			// At the end, blinking is forced true so the sprite is left visible.
			if (Timer.currentTimeMillis() - timeStartBlink > delayBlink)
			{
				blink = false;
				blinking = true;
			}
		}
	}
}
