/*
 * Converts hue, lightness and saturation to RGB by the chroma method. Chroma c comes from
 * lightness and saturation. The hue's 60-degree sector decides which channel takes c and which
 * takes x, and then m is added to all three channels. color returns a packed Android color, and
 * colorToRGB returns the three unscaled float channels.
 */
package com.jalreto.game.flyingsquirrel.utils;

import android.graphics.Color;

public class ColorConvertisser {
	
	/**
	 * Example: h=120, l=0.5, s=1 gives c=1, h_=2 and x=0. The h_<3 branch sets g1=1, and m=0, so
	 * the result is rgb(0,255,0). An h of 360 or more matches no branch and leaves only m in each
	 * channel.
	 */
	public static int color(final int h, final float l, final float s){
		final float c = s * (1 - Math.abs(2 * l - 1));
		final float h_ = h/60f;
		final float x = c * (1 - Math.abs(h_ % 2 - 1));
		float r1 = 0;
		float g1 = 0;
		float b1 = 0;
		
		
		if(h_ < 1){
			r1 = c;
			g1 = x;
		}
		else if(h_ < 2){
			r1 = x;
			g1 = c;			
		}
		else if(h_ < 3){
			g1  = c;
			b1 = x;			
		}
		else if(h_ < 4){
			g1 = x;
			b1 = c;			
		}		
		else if(h_ < 5){
			r1 = x;
			b1 = c;		
		}
		else if(h_ < 6){
			r1 = c;
			b1 = x;			
		}
		
		final float m = l - (0.5f * c);
		final float r = r1 + m;
		final float g = g1 + m;
		final float b = b1 + m;
		return Color.rgb((int)(255 * r), (int)(255* g), (int)(255 * b));
	}
	
	public static float[] colorToRGB(final double h , double l, double s){

		/**c is the chroma*/ 
		final float[] colors = new float[3];
		final float c = (float) ((1 - Math.abs(2 * (float)l - 1))*s);
		final float h_ = (float) h/60f;	//hue sector, 0-6
		final float x = c * (1-Math.abs((h_%2)-1));
		float r1 = 0;
		float g1 = 0;
		float b1 = 0;
		if(h_ < 1){
			r1 = c;
			g1 = x;
		}
		else if(h_ < 2){
			r1 = x;
			g1 = c;			
		}
		else if(h_ < 3){
			g1  = c;
			b1 = x;			
		}
		else if(h_ < 4){
			g1 = x;
			b1 = c;			
		}		
		else if(h_ < 5){
			r1 = x;
			b1 = c;		
		}
		else if(h_ < 6){
			r1 = c;
			b1 = x;			
		}

		final float m = (float) (l - (0.5f * c));
		final float r = r1 + m;
		final float g = g1 + m;
		final float b = b1 + m;
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		return  colors;	
}

}
