/*
 * Builds a layered text style with a black Blur inside a DecStyle (arguments 3, 3) as t1, and a
 * purple stroke under a white-to-gold GradiantStyler as t2. The parent draws t1 before t2.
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

public class StyleGoodJobWhite extends TwoRenderTextStyle<DecStyle<TextStyle>,  TwoRenderTextStyle<StrokeStyler, GradiantStyler>>{

	public StyleGoodJobWhite()  
	{
		super(null, null);
		t1 = mkShadow(); 
		t2 = mkFront();
		// This runs after t1 and t2 are assigned, because the parent forwards typeface and size to
		// both parts and would dereference null otherwise.
		super.setTypeface(Fonts.getTypeFace());
		super.setSize(Engine.scalef(36));
	}
	
	public DecStyle<TextStyle> mkShadow(){
		TextStyle _t = new Blur(3f,Color.BLACK);
		return new DecStyle<TextStyle>(3f,3f, _t);
	}
	
	public TwoRenderTextStyle<StrokeStyler, GradiantStyler> mkFront(){
		StrokeStyler _stroke = new StrokeStyler(5f);
		_stroke.setColor(Color.rgb(144, 35, 220));
		GradiantStyler _deg = new GradiantStyler(Color.WHITE,Color.rgb(255, 209, 100));
		return new TwoRenderTextStyle<StrokeStyler, GradiantStyler>(_stroke , _deg);
	}
}
