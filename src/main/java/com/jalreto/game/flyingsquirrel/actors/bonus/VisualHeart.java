/*
 * Sets up the heart bonus banner with its own icon and caption. While the bonus is active, it
 * renders the container's children after the banner.
 */
package com.jalreto.game.flyingsquirrel.actors.bonus;

import com.elrinix.Engine;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.actors.PowerupManager;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;

public class VisualHeart extends VisualBonus {

	PositionableLayer mushroom;

	public VisualHeart(PowerupManager powerupManager, VirtualPlayer player) {
		super(powerupManager, player);
		
		deactivate();
        
		
		iconBanner = LayerManager.get(48);
		banner = LayerManager.get(285);
		textBanner = Text.create(Engine.getResString(R.string.bonus_2));
		textBanner.setStyle(App.styleTitleb);
		textBanner.validate();
	}

	@Override
	public void onRender() {
		super.onRenderProc();
		
		if (activated) {
			// Unlike the other effects, this does not check blinking, so the children keep drawing
			// through the end phase.
			super.renderChildren();
		}
	}
}
