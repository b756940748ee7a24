/*
 * A UIButton that draws a glow layer behind itself. The glow's scale pulses between 0.7 and 1.0 at
 * a speed tied to frame time.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public final class ShopButtonGlow extends UIButton{

	 private float minZoom=.7f;
	 private float maxZoom=1.f;
	 private float step=.01f;
	 private float direction=1.f;
	 private float actualZoom=minZoom;
	 private Layer shopGlow;

	 public ShopButtonGlow(String text, int x, int y, int id,  int gfxOn, int gfxOff) {
		super(text,x,y, id,gfxOff,gfxOn);
		shopGlow=LayerManager.get(300);
	}

	 @Override
	 public void deAllocate() {
		super.deAllocate();
		shopGlow.free();
	}
	 
	 @Override
	 public void onRender() {
		 // Scaled by frame time so the pulse speed does not depend on frame rate. A getTPF of 33
		 // moves the zoom by about 0.01 and 66 moves it by 0.02, so going from 0.7 to 1.0 takes
		 // about 30 frames of 33.
		 actualZoom+=(direction*step*Timer.getTPF()/1000f/.033f);
		 // Overshoot is clamped and the direction reversed, which keeps the zoom within minZoom
		 // and maxZoom.
		 if(actualZoom>maxZoom){
			direction*=-1.f;
			actualZoom=maxZoom;
		 }
		 if(actualZoom<minZoom){
			 actualZoom=minZoom;	
			 direction*=-1.f;
		 }
		 // Drawn before super.onRender so the glow sits under the button, centred on it. The zoom
		 // keeps animating even when App.shopGlow is false.
		 if(App.shopGlow) shopGlow.drawXYAZC(
				 (int)(x+width/2f),
				 (int)(y+height/2f),
				 0,1.05f,
				 actualZoom,
				 actualZoom,
				 1f,1f);
		 super.onRender();

	 }

	 
	
}
