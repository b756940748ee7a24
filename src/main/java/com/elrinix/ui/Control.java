/*
 * Base UI control that holds position, size, pivot, rotation, scale, alignment and press state for
 * a node container. During the action pass it registers itself for touches. A touch down inside
 * the hit area sets pressed, plays the sound and calls onTouchDown; moves and the touch up are
 * forwarded only while pressed. Rendering wraps the container in a pivot-centred rotate and scale,
 * and the hit test applies the same transform to the control's rectangle.
 */
package com.elrinix.ui;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.Renderer;
import com.elrinix.Sound;
import com.elrinix.SoundManager;
import com.elrinix.interfaces.IAlignable;
import com.elrinix.interfaces.IMoveable;
import com.elrinix.interfaces.IRotable;
import com.elrinix.interfaces.IScalable;
import com.elrinix.interfaces.ISizeable;
import com.elrinix.interfaces.ITouchable;
import com.elrinix.math.Area;
import com.elrinix.math.Point;
import com.elrinix.node.Container;

public class Control extends Container implements ISizeable, IMoveable, IRotable, IScalable, ITouchable, IAlignable
{
	protected int alignHorizontal;
	protected int alignVertical;
	protected boolean pressed;
	protected Area area = new Area();
	protected float angle = 0;
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	protected float pivotX;
	protected float pivotY;
	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected float centerX;
	protected float centerY;
	protected Layer background;
	/**
	 * setPivotX and setPivotY set these flags, so later size changes no longer re-centre that
	 * pivot axis.
	 */
	protected boolean customPivotX, customPivotY;
	protected Point lastHitPoint = new Point();
	/**
	 * Starts as the engine's default button sound; null keeps touch down silent.
	 */
	protected Sound sound = SoundManager.get(Engine.getParameters().getDefaultButtonSound());
	protected String trackerTag;

	public Sound getSound()
	{
		return sound;
	}

	public void setSound(Sound value)
	{
		this.sound = value;
	}

	@Override
	public int getAlignHorizontal()
	{
		return alignHorizontal;
	}

	@Override
	public int getAlignVertical()
	{
		return alignVertical;
	}

	@Override
	public void setAlignHorizontal(int value)
	{
		alignHorizontal = value;
	}

	@Override
	public void setAlignVertical(int value)
	{
		alignVertical = value;
	}

	@Override
	public boolean onProcessTouchDown(int tx, int ty)
	{
		// A miss also clears pressed, so the return value tells the caller whether this control
		// took the touch.
		if (hit(tx, ty))
		{
			pressed = true;
			if (sound != null)
				sound.play();
			onTouchDown(tx, ty);
		} else
			pressed = false;

		return pressed;
	}

	@Override
	public boolean onProcessTouchMove(int tx, int ty)
	{
		if (pressed)
			onTouchMove(tx, ty);

		return pressed;

	}

	@Override
	public boolean onProcessTouchUp(int tx, int ty)
	{
		// Returns true only when a press that began here ends here, and clears pressed so that a
		// second touch up is ignored.
		boolean processed = false;
		if (pressed)
		{
			onTouchUp(tx, ty);
			pressed = false;
			processed = true;
		}
		return processed;
	}

	public void onTouchDown(int tx, int ty)
	{
	}

	public void onTouchMove(int tx, int ty)
	{
	}

	public void onTouchUp(int tx, int ty)
	{
	}

	public boolean isPressed()
	{
		return pressed;
	}

	@Override
	public float getAngle()
	{
		return angle;
	}

	@Override
	public void setAngle(float value)
	{
		angle = value;
	}

	@Override
	public float getX()
	{
		return x;
	}

	@Override
	public float getY()
	{
		return y;
	}

	@Override
	public void setX(float value)
	{
		x = value;
	}

	@Override
	public void setY(float value)
	{
		y = value;
	}

	@Override
	public float getWidth()
	{
		return width;
	}

	@Override
	public float getHeight()
	{
		return height;
	}

	@Override
	public void setWidth(float value)
	{
		width = value;
		// The pivot follows the centre unless it was set explicitly: width 100 gives centerX 50
		// and pivotX 50.
		centerX = value / 2.0f;
		if (!customPivotX)
			pivotX = centerX;
	}

	@Override
	public void setHeight(float value)
	{
		height = value;
		centerY = value / 2.0f;
		if (!customPivotY)
			pivotY = centerY;
	}

	public Layer getBackground()
	{
		return background;
	}

	public void setBackground(Layer value)
	{
		background = value;
	}

	public String getTrackerTag()
	{
		return trackerTag;
	}

	public void setTrackerTag(String value)
	{
		trackerTag = value;
	}

	public void track()
	{
		Engine.track(trackerTag);
	}

	@Override
	public void onActionProc()
	{
		// Adds this control to the engine's touch listeners before the container's own action
		// pass.
		Engine.addTouchListener(this);
		super.onActionProc();
	}

	public boolean hit(int tx, int ty)
	{
		boolean result;
		// With rotation or scale, the four corners are moved to the pivot, scaled, rotated and
		// placed at x+pivotX, y+pivotY, matching onRender.
		if (hasTransform())
		{
			lastHitPoint.set(tx, ty);
			area.getP1().set(0.0f, 0.0f);
			area.getP2().set(width, 0.0f);
			area.getP3().set(width, height);
			area.getP4().set(0.0f, height);
			area.translate(-pivotX, -pivotY);
			area.scale(scaleX, scaleY);
			area.rotate(angle);
			area.translate(x + pivotX, y + pivotY);
			result = area.PtInArea(lastHitPoint);
		} else
			result = (tx >= x && tx < x + width && ty >= y && ty < y + height);
		return result;
	}

	@Override
	public void onRenderProc()
	{
		if (background != null)
			background.draw();
		super.onRenderProc();
	}

	@Override
	public void onRender()
	{
		Renderer renderer = Engine.getRenderer();
		// The order is the reverse of the hit test: move to the pivot's position, rotate, scale,
		// then move back by the pivot. Restore undoes this for whatever is drawn next.
		renderer.save();
		renderer.translate(x + pivotX, y + pivotY);
		renderer.rotate(angle);
		renderer.scale(scaleX, scaleY);
		renderer.translate(-pivotX, -pivotY);
		super.onRender();
		renderer.restore();
	}

	public boolean hasTransform()
	{
		// These are exact float compares, so any angle or scale off its default switches hit to
		// the polygon test.
		return angle != 0 || scaleX != 1.0f || scaleY != 1.0f;
	}

	@Override
	public float getPivotX()
	{
		return pivotX;
	}

	@Override
	public float getPivotY()
	{
		return pivotY;
	}

	@Override
	public void setPivotX(float value)
	{
		pivotX = value;
		customPivotX = true;
	}

	@Override
	public void setPivotY(float value)
	{
		pivotY = value;
		customPivotY = true;
	}

	@Override
	public float getScaleX()
	{
		return scaleX;
	}

	@Override
	public float getScaleY()
	{
		return scaleY;
	}

	@Override
	public void setScaleX(float value)
	{
		scaleX = value;
	}

	@Override
	public void setScaleY(float value)
	{
		scaleY = value;
	}
}
