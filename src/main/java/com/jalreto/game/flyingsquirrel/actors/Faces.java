/*
 * Shows a happy or a sad face above a point for 1500 ms each time it is triggered, fading in over
 * the first 200 ms and out over the last 200. setHappyFace or setSadFace starts the timeline at
 * faceTime. onActionProc clears both flags when time runs out and swings the rotation angle, and
 * onRenderProc draws whichever flag is set. The setters keep the two flags exclusive and do
 * nothing unless BackGroundManager.LOD is 3.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.utils.Timer;

/**
 * Displays happy and sad faces with a fade in/out and a swinging rotation
 */

public class Faces extends Container
{
	/**
	 * Anchor point; faces are drawn offset up and left from it by a scaled 100 and 125.
	 */
	float X, Y;
	long faceTime;
	public boolean happy, sad;

	// rotation bounds, 15 degrees in radians
	protected final float maxZ = 0.2617994f;
	protected final float minZ = -0.2617994f;
	protected float actualZ = 0;
	int direction = 1;
	/**
	 * Swing speed in radians per update at a 33 ms frame time, reversed at each bound.
	 */
	float step = .05f;

	/**
	 * Total time a face stays, in ms; DELAY_IN and DELAY_OUT are the fade-in and fade-out spans
	 * inside it.
	 */
	final float DELAY = 1500;
	final float DELAY_IN = 200;
	final float DELAY_OUT = 200;

	Layer happyFace, sadFace;

	public Faces()
	{
		super();

		happyFace = LayerManager.get(320);
		sadFace = LayerManager.get(321);
	}

	@Override
	public void onActionProc()
	{
		if (Timer.currentTimeMillis() - faceTime > DELAY)
		{
			happy = false;
			sad = false;
		}

		// With a TPF of 33 the angle moves 0.05 rad per update, so one sweep across the range of
		// about 0.52 rad takes about 11 updates.
		actualZ += direction * step * Timer.getTPF() / 1000f / 0.033f;

		if (actualZ > maxZ)
		{
			actualZ = maxZ;
			direction *= -1;
		}
		if (actualZ < minZ)
		{
			actualZ = minZ;
			direction *= -1;
		}
	}

	public void setPosition(float X, float Y)
	{
		this.X = X;
		this.Y = Y;
	}

	public void setHappyFace()
	{
		if (BackGroundManager.LOD == 3)
		{
			// A new face, or the same one after 1900 ms, plays the sound and restarts faceTime. An
			// earlier call for the face shown keeps the running fade timeline.
			if (!happy || Timer.currentTimeMillis() - faceTime > 1900f)
			{
				Sfx.play(App.SOUND_HAPPY);
				faceTime = Timer.currentTimeMillis();
			}
			happy = true;
			sad = false;
		}

	}

	public void setSadFace()
	{
		if (BackGroundManager.LOD == 3)
		{
			// Same rule as setHappyFace: a repeat within 1900 ms of the last start is silent and
			// keeps the running timeline.
			if (!sad || Timer.currentTimeMillis() - faceTime > 1900f)
			{
				Sfx.play(App.SOUND_SAD);
				faceTime = Timer.currentTimeMillis();
			}
			sad = true;
			happy = false;
		}
	}

	/**
	 * Hides the face at once, without a fade-out.
	 */
	public void noface()
	{
		happy = false;
		sad = false;
	}

	@Override
	public void onRenderProc()
	{
		float percent;

		if (happy)
		{
			if (Timer.currentTimeMillis() - faceTime < DELAY_IN)
			{
				// Fade-in: at 100 ms, percent is 0.5 and the alpha is 0.4 of the 0.8 maximum.
				percent = (float) (Timer.currentTimeMillis() - faceTime) / DELAY_IN;
				happyFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), actualZ, 1.7f, .8f * percent);
			}
			else if (Timer.currentTimeMillis() - faceTime > DELAY - DELAY_OUT)
			{
				// Fade-out from 1300 ms: at 1400 ms, percent is 0.5 and the alpha is 0.4. Past
				// 1500 ms, onActionProc clears the flag.
				percent = (float) (Timer.currentTimeMillis() - faceTime - (DELAY - DELAY_OUT)) / DELAY_OUT;
				happyFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), actualZ, 1.7f, (1 - percent) * .8f);
			}
			else
			{
				happyFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), actualZ, 1.7f, .8f);
			}
		}
		if (sad)
		{
			if (Timer.currentTimeMillis() - faceTime < DELAY_IN)
			{
				percent = (float) (Timer.currentTimeMillis() - faceTime) / DELAY_IN;
				// The sad face uses the same timeline but stays upright, with rotation 0 instead
				// of actualZ.
				sadFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), 0, 1.7f, .8f * percent);
			}
			else if (Timer.currentTimeMillis() - faceTime > DELAY - DELAY_OUT)
			{
				percent = (float) (Timer.currentTimeMillis() - faceTime - (DELAY - DELAY_OUT)) / DELAY_OUT;
				sadFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), 0, 1.7f, (1 - percent) * .8f);
			}
			else
			{
				sadFace.drawXYAZB((int) (X - Engine.scalef(100)), (int) (Y - Engine.scalef(125)), 0, 1.7f, .8f);
			}
		}
	}

	public void deAllocate()
	{
		happyFace.free();
		sadFace.free();

	}
}
