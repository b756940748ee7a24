/*
 * Rectangle with cached width and height; fit reports 0 when w by h does not fit, 1 on an exact
 * match and -1 when it fits with room to spare.
 */
package com.elrinix;

final class AtlasRect
{
	public int left, top, right, bottom, width, height;
	
	public AtlasRect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.width = right - left;
		this.height = bottom - top;
	}
	
	public int fit(int w, int h)
	{
		if (w > width || h > height) return 0;
		else if (width == w && height == h) return 1;
		else return -1;
	}
}
