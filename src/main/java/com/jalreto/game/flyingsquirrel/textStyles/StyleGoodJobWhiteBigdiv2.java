/*
 * Uses the same layering as StyleGoodJobWhiteBig, with stroke width 10 and Blur argument 5, but
 * the shadow's DecStyle arguments are 3 and 3. The constructor assigns t1 and t2 before it sets
 * typeface and size, which the parent forwards to both.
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

public class StyleGoodJobWhiteBigdiv2 extends TwoRenderTextStyle<DecStyle<TextStyle>,  TwoRenderTextStyle<StrokeStyler, GradiantStyler>>{	//Variant of StyleGoodJobWhiteBig with a smaller font size
	public StyleGoodJobWhiteBigdiv2()  
	{
		super(null, null);
		t1 = mkShadow(); 
		t2 = mkFront();
		super.setTypeface(Fonts.getTypeFace());
		// "el" gets scalef(25) and every other code gets scalef(36), which is half of
		// StyleGoodJobWhiteBig's 72.
		if(Engine.getLanguage().equals("el"))
			super.setSize(Engine.scalef(25));
		else super.setSize(Engine.scalef(36));
	}
	
	public DecStyle<TextStyle> mkShadow(){
		TextStyle _t = new Blur(5f,Color.BLACK);
		return new DecStyle<TextStyle>(3f,3f, _t);
	}
	
	public TwoRenderTextStyle<StrokeStyler, GradiantStyler> mkFront(){
		StrokeStyler _stroke = new StrokeStyler(10f);
		_stroke.setColor(Color.rgb(144, 35, 220));
		GradiantStyler _deg = new GradiantStyler(Color.WHITE,Color.rgb(255, 209, 100));
		return new TwoRenderTextStyle<StrokeStyler, GradiantStyler>(_stroke , _deg);
	}
}
