/*
 * Keeps a world position plus a camera offset set by moveWithCamera; the screen position is
 * X+cameraAddX, Y+cameraAddY.
 */
package com.jalreto.game.flyingsquirrel.bounding;

import com.elrinix.Engine;

public class CameraRelativeObject extends PositionableObject {
	
	public float ratio = 1;
	
	public char type;
	public float cameraAddX;
	public float cameraAddY;
	
	
	public CameraRelativeObject(float x, float y) {
		super(x,y);	
	}
	
	@Override
	public boolean inOnScreen() {
		// Visible unless wholly past an edge, e.g. X 900 with cameraAddX -200 gives 700, inside a
		// virtual width of 800.
		if ((X + cameraAddX  > Engine.getVirtualWidth() 
			|| (X + cameraAddX + (width * ratio) < 0 )
			|| (Y + cameraAddY > Engine.getVirtualHeight())
			|| (Y + cameraAddY < -height)))
		{
				return false;
		}

		return true;
	}
	
	
	@Override
	public boolean isOut()
	{
		// True once the right edge, with width scaled by ratio, passes the left screen edge.
		if (X + cameraAddX + (width * ratio) < 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Replaces the offset rather than adding to it.
	 */
	public void moveWithCamera(float addx, float addy) {
		this.cameraAddX = addx;
		this.cameraAddY = addy ;
	}

	public float getXCameraRelative() {
		return this.X + this.cameraAddX;
	}

	public float getYCameraRelative() {
		return this.Y + this.cameraAddY ;
	}
	public float getCenterXCameraRelative() {
		return X + cameraAddX + (width / 2);
	}
	public float getCenterYCameraRelative() {
		return Y + cameraAddY + (height / 2);
	}


}
