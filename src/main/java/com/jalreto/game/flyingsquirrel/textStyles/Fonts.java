/*
 * Supplies shared text styling values: a typeface chosen from the device language, two fixed
 * colors, and text sizes passed through Engine.scalef so they scale with the screen. The layered
 * GoodJob styles in this package take their typeface from getTypeFace.
 */
package com.jalreto.game.flyingsquirrel.textStyles;

import android.graphics.Color;
import android.graphics.Typeface;

import com.elrinix.Engine;

public class Fonts {
	public static Typeface getTypeFace(){
		Typeface t;
		// Languages "el" and "th" use the system default typeface, and every other language loads
		// the bundled font asset.
		if(Engine.getLanguage().equals("el") || Engine.getLanguage().equals("th")){
			t = Typeface.DEFAULT;
		}else{
			t = Typeface.createFromAsset(Engine.getActivity().getAssets(), "foo.ttf");
		}
		return t;
	}
	public static int getSettingsColor(){
		return Color.rgb(170, 51, 0);
	}
	public static int getTitleColor(){
		return Color.rgb(255, 170, 119);
	}
	
	
	public static float sizeScore(){
		return Engine.scalef(30.0f);
	}
	
	public static float sizeLevelName(){
		return Engine.scalef(27.0f);
	}
	
	public static float titleSize(){
		return Engine.scalef(35.0f);
	}
	
	public static Typeface getScoreTypeface(){
		return Typeface.createFromAsset(Engine.getActivity().getAssets(), "foo.ttf");
	}
	
	
	public static  float btnTextSize(){
		return Engine.scalef(30);
	}
	
	public static  float goodJobSize(){
		return Engine.scalef(60);
	}
	
	public static  float settingsLegendSize(){
		return Engine.scalef(40);
	}
}
