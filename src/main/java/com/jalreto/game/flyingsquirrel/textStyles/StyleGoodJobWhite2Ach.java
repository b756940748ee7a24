/*
 * Builds a layered style with a black Blur of argument 1 inside a DecStyle (3, 3), drawn under a
 * purple stroke and a white-to-gold gradient, and sizes it from the device language. The
 * constructor assigns t1 and t2 before it sets typeface and size, because the parent forwards
 * those setters to both parts.
 */
package com.jalreto.game.flyingsquirrel.textStyles;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.TextStyle;
import com.jalreto.game.lib.Style.Blur;
import com.jalreto.game.lib.Style.DecStyle;
import com.jalreto.game.lib.Style.GradiantStyler;
import com.jalreto.game.lib.Style.StrokeStyler;
import com.jalreto.game.lib.Style.TwoRenderTextStyle;

public class StyleGoodJobWhite2Ach extends TwoRenderTextStyle<DecStyle<TextStyle>,  TwoRenderTextStyle<StrokeStyler, GradiantStyler>>{

	public StyleGoodJobWhite2Ach()  
	{
		super(null, null);
		t1 = mkShadow(); 
		t2 = mkFront();
		super.setTypeface(Fonts.getTypeFace());
		// Codes "de", "it", "ja", "ru" and "el" get scalef(20), and all others get scalef(25).
		// This list differs from the one in StyleGoodJobWhite2.
		if(Engine.getLanguage().equals("de")||Engine.getLanguage().equals("it")||Engine.getLanguage().equals("ja")||Engine.getLanguage().equals("ru")||Engine.getLanguage().equals("el"))
			super.setSize(Engine.scalef(20));
		else super.setSize(Engine.scalef(25));
	}
	

	public DecStyle<TextStyle> mkShadow(){
		TextStyle _t = new Blur(1f,Color.BLACK);
		return new DecStyle<TextStyle>(3f,3f, _t);
	}
	
	public TwoRenderTextStyle<StrokeStyler, GradiantStyler> mkFront(){
		StrokeStyler _stroke = new StrokeStyler(5f);
		_stroke.setColor(Color.rgb(144, 35, 220));
		GradiantStyler _deg = new GradiantStyler(Color.WHITE,Color.rgb(255, 209, 100));
		return new TwoRenderTextStyle<StrokeStyler, GradiantStyler>(_stroke , _deg);
	}
}
