/*
 * Uses the same layered style as StyleGoodJobWhite, but the shadow's DecStyle arguments are 5 and
 * 5 and the base size depends on the device language. The constructor assigns t1 and t2 before it
 * sets typeface and size, because the parent forwards both setters to each part.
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

public class StyleGoodJobWhite2 extends TwoRenderTextStyle<DecStyle<TextStyle>,  TwoRenderTextStyle<StrokeStyler, GradiantStyler>>{

	public StyleGoodJobWhite2()  
	{
		super(null, null);
		t1 = mkShadow(); 
		t2 = mkFront();
		super.setTypeface(Fonts.getTypeFace());
		// For example, "el" gets scalef(14) (0.5*28); "de", "it", "ja", "cs" and "in" get 20;
		// "da", "hu", "ru" and "nl" get 16; every other code gets 30.
		if(Engine.getLanguage().equals("el"))
			super.setSize(Engine.scalef(0.5f*28));
		else if(Engine.getLanguage().equals("de")||Engine.getLanguage().equals("it")||Engine.getLanguage().equals("ja")||Engine.getLanguage().equals("cs")||Engine.getLanguage().equals("in"))
			super.setSize(Engine.scalef(20));
		else if(Engine.getLanguage().equals("da")||Engine.getLanguage().equals("hu")||Engine.getLanguage().equals("ru")||Engine.getLanguage().equals("nl"))
			super.setSize(Engine.scalef(16));
		else super.setSize(Engine.scalef(30));
	}
	

	public DecStyle<TextStyle> mkShadow(){
		TextStyle _t = new Blur(3f,Color.BLACK);
		return new DecStyle<TextStyle>(5f,5f, _t);
	}
	
	public TwoRenderTextStyle<StrokeStyler, GradiantStyler> mkFront(){
		StrokeStyler _stroke = new StrokeStyler(5f);
		_stroke.setColor(Color.rgb(144, 35, 220));
		GradiantStyler _deg = new GradiantStyler(Color.WHITE,Color.rgb(255, 209, 100));
		return new TwoRenderTextStyle<StrokeStyler, GradiantStyler>(_stroke , _deg);
	}
}
