/*
 * Shows the star bonus: six copies of one star layer circle the player, spinning and growing with
 * a shared phase. They are drawn after the inherited banner and only while activated and blinking.
 * Positions are recomputed each action step from the player's bounding-box centre and the camera
 * offset.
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

public class VisualStar extends VisualBonus {

	float X;
	float Y;
	float actualAngle;
	Vector<PositionableLayer> bigStars = new Vector<PositionableLayer>();
	final int length = Engine.scalei(35);
	final float XShiftFromPlayer = Engine.scalef(0);
	final float YShiftFromPlayer = Engine.scalef(-30);

	public VisualStar(PowerupManager powerupManager, VirtualPlayer player) {
		super(powerupManager, player);
		// Each star is added as a child, so renderChildren draws all six.
		for (int i = 0; i < 6; i++) {
			PositionableLayer bigStar = new PositionableLayer(0, 0, 129);
			bigStars.add(bigStar);
			addChild(bigStar);
		}
		
		iconBanner = LayerManager.get(53);
		banner = LayerManager.get(285);
		textBanner = Text.create(Engine.getResString(R.string.bonus_4));
		textBanner.setStyle(App.styleTitleb);
		textBanner.validate();
		
		deactivate();
	}

	@Override
	public void onActionProc() {
		super.onActionProc();

		// A 16.5 ms frame adds 0.005. Passing π subtracts π, so the phase stays in [0, π).
		actualAngle = actualAngle + 0.01f * Timer.getTPF() / 1000 / 0.033f;

		if (actualAngle > Math.PI) {
			actualAngle = (float) (actualAngle - Math.PI);
		}

		X = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getX() + player.cameraAddX;
		Y = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getY() + player.cameraAddY;

		for (int i = 0; i < 6; i++) {
			bigStars.get(i).setAngle(actualAngle * 2 * i);
			// Zoom is 0.6 at phase 0 and 0.8 at phase π/2.
			bigStars.get(i).setZoom((float) (0.6f + 0.4f * actualAngle / Math.PI));
			// Base angles of π/3·i place the six stars 60 degrees apart; adding 2π·phase rotates
			// the ring as a whole.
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
		// iconBanner and banner are freed without null checks, so both must be set after
		// construction.
		iconBanner.free();
		banner.free();
		if (textBanner != null) {
			textBanner.free();
		}
		// all stars share the same layer
		bigStars.get(0).layer.free();
		
	}
}
