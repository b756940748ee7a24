/*
 * Orbits six copies of one star layer around the player while the malus is active, over the
 * inherited banner. onActionProc advances a shared phase and recomputes each star's position, spin
 * and zoom from it. onRender draws the stars through renderChildren only while activated and
 * blinking.
 */
package com.jalreto.game.flyingsquirrel.actors.bonus;

import com.elrinix.Engine;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.actors.PowerupManager;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class VisualMushroomEvil extends VisualBonus {

	float X;
	float Y;
	/**
	 * Phase kept in [0, π). It grows by 0.01 per 33 ms of frame time and drops by π after passing
	 * π, about every 10.4 seconds.
	 */
	float actualAngle;
	Vector<PositionableLayer> bigStars = new Vector<PositionableLayer>();
	final int length = Engine.scalei(35);
	final float XShiftFromPlayer = Engine.scalef(0);
	final float YShiftFromPlayer = Engine.scalef(-30);

	public VisualMushroomEvil(PowerupManager powerupManager, VirtualPlayer player) {
		super(powerupManager, player);
		deactivate();

		iconBanner = LayerManager.get(55);
		banner = LayerManager.get(285);
		textBanner = Text.create(Engine.getResString(R.string.bonus_3));
		textBanner.setStyle(App.styleTitleb);
		textBanner.validate();
		
		

		for (int i = 0; i < 6; i++) {
			PositionableLayer bigStar = new PositionableLayer(0, 0, 127);
			bigStars.add(bigStar);
			addChild(bigStar);
		}
	}

	@Override
	public void onActionProc() {
		super.onActionProc();

		actualAngle = actualAngle + 0.01f * Timer.getTPF() / 1000 / 0.033f;

		if (actualAngle > Math.PI) {
			actualAngle = (float) (actualAngle - Math.PI);
		}

		X = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getX() + player.cameraAddX;
		Y = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getY() + player.cameraAddY;

		for (int i = 0; i < 6; i++) {
			// Star i spins at 2i times the phase, so star 0 never rotates and star 5 turns
			// fastest.
			bigStars.get(i).setAngle(actualAngle * 2 * i);
			// Zoom rises linearly from 0.6 to just under 1.0 across the phase and returns to 0.6
			// when the phase wraps.
			bigStars.get(i).setZoom((float) (0.6f + 0.4f * actualAngle / Math.PI));
			// The stars sit 60 degrees apart on a circle of scaled radius 35, offset by scaled -30
			// in y, and the whole ring turns by 2π times the phase.
			bigStars.get(i).setX((float) (X + XShiftFromPlayer + length * Math.cos((Math.PI / 3)*i + actualAngle * 2 * Math.PI)));
			bigStars.get(i).setY((float) (Y + YShiftFromPlayer + length * Math.sin((Math.PI / 3)*i +  actualAngle * 2 * Math.PI)));
		}

	}

	@Override
	public void onRender() {
		super.onRenderProc();

		if (activated) {
			if (blinking) {
				super.renderChildren();
			}
		}
	}

	@Override
	public void deAllocate() {
		iconBanner.free();
		banner.free();
		if (textBanner != null) {
			textBanner.free();
		}
		// all stars share the same layer
		bigStars.get(0).layer.free();
		
	}
}
