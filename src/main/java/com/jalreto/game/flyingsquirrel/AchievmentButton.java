/*
 * A button that also draws a vertical bar filled by the achievement fraction, and a glow pulsing
 * between zoom 0.7 and 1.0 while a new achievement is flagged.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public final class AchievmentButton extends UIButton
{
	
	private float minZoom=0.7f;
	private float maxZoom=1.0f;
	private float step=0.01f;
	private float direction = 1;
	
	private float actualZoom = this.minZoom;
	private Layer achGlow;
	
	public AchievmentButton(String text, int x, int y, int id,
			int imageOverID, int toucReleasedID) {

		super(text, x, y, id, toucReleasedID, imageOverID);
		this.achGlow = LayerManager.get(300);
	}

	@Override
	public void deAllocate() 
	{
		super.deAllocate();
		this.achGlow.free();
	}

	@Override
	public void onRender() {

		// The step is scaled by frame time against 0.033. A frame time of 66 gives
		// 0.01*66/1000/0.033 = 0.02.
		this.actualZoom += direction * step * Timer.getTPF()/1000.f / 0.033f;
		// Overshooting either bound clamps the zoom and flips direction, so it bounces between
		// minZoom and maxZoom.
		if (this.actualZoom > this.maxZoom)
		{
			this.direction *= -1;
			this.actualZoom = this.maxZoom;
		}
		if (this.actualZoom < this.minZoom)
		{
			this.actualZoom = this.minZoom;
			this.direction *= -1;
		}
		int zx = (int)(x + width/4f);
		int zy = (int)(y + height/4f+Engine.scalef(5));
		Engine.getRenderer().drawRect(zx, zy, (int)(width/2f) , (int)(height/2f-Engine.scalef(3)) , -1);
		// The red fill grows from the bar's bottom. At achievmentPercent 0.5 it starts halfway
		// down the bar and covers the lower half.
		Engine.getRenderer().drawRect(zx,
				(int)(zy + height/2f*(1-Achievments.achievmentPercent)) ,
				(int)(width/2f) , (int)(height/2f*Achievments.achievmentPercent-Engine.scalef(3)) , 0x80FF0000);
		if (Achievments.newAch)
			this.achGlow.drawXYAZC((int)(x+width/2f), (int)(y+height/2f), 0, 1.05f, actualZoom, actualZoom, 1.f, 1.f);
		
		super.onRender();
	}
}
