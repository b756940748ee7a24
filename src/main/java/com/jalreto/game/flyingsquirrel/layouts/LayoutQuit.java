/*
 * Builds the quit confirmation screen: a background, a title asking whether to quit, and three
 * buttons (yes, no, more games) stacked in one column whose x position is worked out from the
 * screen width. onLeave frees the background, title, buttons and the button layer loaded in
 * onEnter.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Background;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;

public class LayoutQuit extends Container {

	Background bg;

	boolean quitBack = false;

	public UIButton btnYes;
	public UIButton btnNo;
	public UIButton btnMoreGames;
	private Text lblQuit;

	Layer layerButton;

	public void onEnter() {

		bg = Background.createFromK(35);
		addChild(bg);

		lblQuit = Text.create(Engine.getResString(R.string.doyouwannaquit));
		lblQuit.setStyle(App.styleTitle);
		
		// Width reserved on the left of the screen, converted to buffer units; the buttons are
		// centred in the space that remains.
		float sizeSquareAdX = Engine.Screen2BufferX(Engine.dpi(32*9.375f));
		
		layerButton = LayerManager.get(297);
		
		// Example: with a screen width of 800, a reserved width of 300 and a button layer 200
		// wide, remainingSize is 500 and diff is 150, so the button column starts 150 past the
		// reserved area.
		float remainingSize = Engine.getScreenWidth()-sizeSquareAdX;
		float diff = (remainingSize-layerButton.getWidth())/2;
		
		int buttonsX;
		// Both branches divide by the screen width and multiply by the virtual width to turn a
		// screen position into a virtual one: (300 + 150) / 800 * 480 gives 270.
		if(diff<0)
			buttonsX = (int) ((sizeSquareAdX+diff)/Engine.getScreenWidth() *(Engine.getVirtualWidth()));
		else
			buttonsX = (int) ((sizeSquareAdX+diff)/Engine.getScreenWidth()*(Engine.getVirtualWidth()));
		
		// The three buttons share buttonsX and sit 60 scaled units apart, measured up from the
		// bottom of the virtual screen.
		btnYes = new UIButton(Engine.getResString(R.string.res_yes), buttonsX, Engine.getVirtualHeight() - Engine.scalei(210), App.ID_BTN_QUIT_YES, 297, 297);
		btnNo = new UIButton(Engine.getResString(R.string.res_no), buttonsX, Engine.getVirtualHeight() - Engine.scalei(150), App.ID_BTN_QUIT_NO, 297, 297);
		btnMoreGames = new UIButton(Engine.getResString(R.string.res_moregames), buttonsX, Engine.getVirtualHeight() - Engine.scalei(90), App.ID_BTN_QUIT_MOREGAMES, 297, 297);
		
		addChild(btnYes);
		addChild(btnNo);
		addChild(btnMoreGames);

	}
	public void onRender() {
		super.onRender();

		lblQuit.drawXY(Engine.scalei(50), 0);

	}

	public void onLeave() {
		bg.getLayer().free();
		
		if (lblQuit != null)
			lblQuit.free();

		btnYes.deAllocate();
		btnNo.deAllocate();
		btnMoreGames.deAllocate();
		
		layerButton.free();

	}

}
