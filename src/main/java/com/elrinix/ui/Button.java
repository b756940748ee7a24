/*
 * Label that, while pressed, shifts its drawing by bevelX and bevelY (2 each by default) before
 * the label draws, so its content appears offset.
 */
package com.elrinix.ui;

import com.elrinix.Engine;

public class Button extends Label
{
	protected int bevelX = 2;
	protected int bevelY = 2;

	public void setBevelX(int value)
	{
		bevelX = value;
	}


	public void setBevelY(int value)
	{
		bevelY = value;
	}

	public int getBevelX()
	{
		return bevelX;
	}


	public int getBevelY()
	{
		return bevelY;
	}


	@Override
	public void onRenderProc()
	{
		if (pressed)
			Engine.getRenderer().translate(bevelX, bevelY);
		super.onRenderProc();
	}
}
