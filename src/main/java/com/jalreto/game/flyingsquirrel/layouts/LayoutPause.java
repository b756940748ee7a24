/*
 * Builds the pause overlay, which shows a panel with the current run's collected, distance, gold
 * and level figures plus continue and home buttons. The constructor calls onEnter, so everything
 * is loaded once at creation. Each show() copies fresh values from the Hud singleton and sends two
 * tracking events, and hide() turns the overlay off. While it is visible, onAction pulses a colour
 * value that onRender passes to every stat row. onLeave releases the texts, layers and buttons.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.UIButtonBump;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite2;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class LayoutPause extends Container {

	public boolean start = false;
	public boolean goback = false;
	public boolean quit = false;

	boolean quitBack = false;

	public UIButtonBump btnContinue;
	public UIButton btnHome;

	Layer bgUI;

	Layer collectedLayer;
	Text collectedNumber;
	Layer distanceLayer;
	Text distanceNumber;
	Layer goldLayer;
	Text goldNumber;
	Text comboNumber;
	Layer levelLayer;
	Text levelNumber;

	/**
	 * Public progress value reset to 0 in onEnter; nothing in this class reads it.
	 */
	public float factor;

	public TextStyleStroked style;

	/**
	 * Stays null unless an easy-mode gold multiplier applies, and onRender draws it only when it
	 * is set.
	 */
	Text goldMultiplicatorText;

	private Text lblPause;

	public LayoutPause() {
		onEnter();
	}

	private void onEnter() {

		lblPause = Text.create(Engine.getResString(R.string.pause));
		lblPause.setStyle(App.styleTitle);

		bgUI = LayerManager.get(292);

		collectedNumber = Text.create("0");
		distanceNumber = Text.create("0");
		goldNumber = Text.create("0");
		comboNumber = Text.create("0");
		levelNumber = Text.create("0");

		collectedNumber.setStyle(new StyleGoodJobWhite());
		distanceNumber.setStyle(new StyleGoodJobWhite());
		goldNumber.setStyle(new StyleGoodJobWhite());
		comboNumber.setStyle(new StyleGoodJobWhite());
		levelNumber.setStyle(new StyleGoodJobWhite());

		collectedLayer = LayerManager.get(314);
		distanceLayer = LayerManager.get(322);
		goldLayer = LayerManager.get(312);
		levelLayer = LayerManager.get(313);

		factor = 0;

		btnContinue = new UIButtonBump("", Engine.scalei(415), Engine.scalei(257), App.ID_BTN_PAUSE_NO, 183, 182, 1.f, 1.2f, .002f);
		btnHome = new UIButton("", Engine.scalei(350), Engine.scalei(252), App.ID_BTN_PAUSE_YES, 303, 303);

		style = new TextStyleStroked();
		style.setStrokeWidth(Engine.scalei(2));
		style.setStrokeColor(Color.rgb(154, 58, 46));
		style.setSize(Engine.scalei(50));
		style.setColor(Color.rgb(255, 180, 0));
		style.setTypeface(Engine.getParameters().getDefaultTypeface());

		addChild(btnContinue);
		addChild(btnHome);

		// Both checks require easy difficulty; if both flags are true, the x3 text replaces the x2
		// text.
		if (App.difficulty == App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreEasyx2) {
			goldMultiplicatorText = Text.create("x2");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		}
		if (App.difficulty == App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreMediumx3) {
			goldMultiplicatorText = Text.create("x3");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		}

	}

	/**
	 * Pulse state: color starts at .8, falls to minColor, then rises to maxColor and back,
	 * reversing at each limit.
	 */
	float color = .8f;
	float step3 = .01f;
	int direction3 = -1;
	protected final float maxColor = 1f;
	protected final float minColor = .7f;

	@Override
	public void onAction() {

		// Uses the same frame-time scaling as the menu: a tick of 33 changes color by .01, so a
		// full sweep from .7 to 1 takes about 30 such ticks.
		color += (direction3 * step3 * Timer.getTPF() / 1000) / .033f;
		if (color > maxColor) {
			color = maxColor;
			direction3 *= -1;
		}
		if (color < minColor) {
			color = minColor;
			direction3 *= -1;
		}

		super.onAction();
	}

	@Override
	public void onRender() {
		super.onRender();

		// The panel runs from x = 285 to 15 short of the right edge and from y = 60 to 10 above
		// the bottom, so its size follows the virtual screen size.
		bgUI.drawXYWHB(Engine.scalei(285), Engine.scalei(60), Engine.getVirtualWidth() - Engine.scalei(285) - Engine.scalei(15),
				Engine.getVirtualHeight() - Engine.scalei(60) - Engine.scalei(10), .8f);

		// Centres the title horizontally: for a virtual width of 480 and a label width of 100, x =
		// 240 - 50 = 190.
		lblPause.drawXY((int) (Engine.getVirtualWidth() / 2 - lblPause.getWidth() / 2.f), Engine.scalei(5));

		// The buttons are children and are drawn again after bgUI, so the panel does not cover
		// them.
		btnContinue.onRender();
		btnHome.onRender();

		// Each row draws its value at x = 395 and its icon centred on x = 320 by subtracting half
		// the icon's width and height, with the pulsing color applied to both.
		collectedNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(85), 0.f, 0.9f,1f,1f, color, 1f);
		collectedLayer.drawXYWHC(Engine.scalei(320) - collectedLayer.getWidth() * 1 / 2, Engine.scalei(85) - collectedLayer.getHeight() * 1 / 2, (collectedLayer.getWidth() * 1),
				(collectedLayer.getHeight() * 1), 1f, 1f, color, 1f);

		distanceNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(125), 0.f, 0.9f, 1f,1f, color, 1f);
		distanceLayer.drawXYWHC(Engine.scalei(320) - distanceLayer.getWidth() * 1 / 2, Engine.scalei(125) - distanceLayer.getHeight() * 1 / 2,
				(distanceLayer.getWidth() * 1), (distanceLayer.getHeight() * 1), 1f, 1f, color, 1f);

		goldNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(170), 0.f, 0.9f, 1f,1f, color, 1f);
		goldLayer.drawXYWHC(Engine.scalei(320) - goldLayer.getWidth() * 1 / 2, Engine.scalei(170) - goldLayer.getHeight() * 1 / 2, (goldLayer.getWidth() * 1),
				(goldLayer.getHeight() * 1), 1f, 1f, color, 1f);

		levelNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(215), 0.f, 0.9f, 1f,1f, color, 1f);
		levelLayer.drawXYWHC(Engine.scalei(320) - levelLayer.getWidth() * 1 / 2, Engine.scalei(215) - levelLayer.getHeight() * 1 / 2, (levelLayer.getWidth() * 1),
				(levelLayer.getHeight() * 1), 1f, 1f, color, 1f);

		// Drawn tilted over the gold row, and only in easy mode when a multiplier applies.
		if (goldMultiplicatorText != null)
			goldMultiplicatorText.drawXYAZC(Engine.scalei(330), Engine.scalei(170), -.3f * 0.8726646f, .7f, 1f, 1f, 1f, 1f);

	}

	/**
	 * Hides the overlay and disables it, so it stops being drawn and stops taking input.
	 */
	public void hide() {
		setVisible(false);
		setEnabled(false);
	}

	/**
	 * Re-reads the Hud figures on every show, so the panel reflects the run at the moment of
	 * pausing; collected, distance and gold go through App.toAmericanFormat, while combo and level
	 * use their plain string value.
	 */
	public void show() {
		setVisible(true);
		setEnabled(true);

		collectedNumber.setText(App.toAmericanFormat(Hud.getInstance().collected));
		distanceNumber.setText(App.toAmericanFormat(Hud.getInstance().distance));
		goldNumber.setText(App.toAmericanFormat(Hud.getInstance().gold));
		comboNumber.setText(String.valueOf(Hud.getInstance().combo));
		levelNumber.setText(String.valueOf(Hud.getInstance().level));

		Engine.track("play/pause/diff/" + App.difficulty + "/level/" + Hud.getInstance().level);
		Engine.track("play/pause/diff/" + App.difficulty + "/gold/" + Hud.getInstance().gold / 100);
	}

	/**
	 * The null checks cover only the texts; the buttons and layers are dereferenced directly and
	 * must already exist, which the constructor ensures.
	 */
	public void onLeave() {

		btnContinue.deAllocate();
		btnHome.deAllocate();

		if (lblPause != null)
			lblPause.free();
		if (collectedNumber != null)
			collectedNumber.free();
		if (distanceNumber != null)
			distanceNumber.free();
		if (goldNumber != null)
			goldNumber.free();
		if (comboNumber != null)
			comboNumber.free();
		if (levelNumber != null)
			levelNumber.free();
		if (goldMultiplicatorText != null)
			goldMultiplicatorText.free();

		collectedLayer.free();
		distanceLayer.free();
		goldLayer.free();
		levelLayer.free();

		bgUI.free();

	}

}
