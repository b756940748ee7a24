/*
 * Builds the largest layered variant: a black Blur of argument 5 inside a DecStyle (5, 5), drawn
 * under a purple stroke of width 10 and a white-to-gold gradient. The constructor fills t1 and t2
 * before it forwards the typeface and size.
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

public class StyleGoodJobWhiteBig extends TwoRenderTextStyle<DecStyle<TextStyle>,  TwoRenderTextStyle<StrokeStyler, GradiantStyler>>{
	public StyleGoodJobWhiteBig()  
	{
		super(null, null);
		t1 = mkShadow(); 
		t2 = mkFront();
		super.setTypeface(Fonts.getTypeFace());
		// Size 72 is twice the 36 of StyleGoodJobWhite, and the stroke (10 against 5) and blur (5
		// against 3) are larger than there too.
		super.setSize(Engine.scalef(72));
	}
	
	public DecStyle<TextStyle> mkShadow(){
		TextStyle _t = new Blur(5f,Color.BLACK);
		return new DecStyle<TextStyle>(5f,5f, _t);
	}
	
	public TwoRenderTextStyle<StrokeStyler, GradiantStyler> mkFront(){
		StrokeStyler _stroke = new StrokeStyler(10f);
		_stroke.setColor(Color.rgb(144, 35, 220));
		GradiantStyler _deg = new GradiantStyler(Color.WHITE,Color.rgb(255, 209, 100));
		return new TwoRenderTextStyle<StrokeStyler, GradiantStyler>(_stroke , _deg);
	}
}
