/*
 * Builds and drives the main menu screen. onEnter creates the background, the menu buttons and an
 * app-of-the-day entry as children, loads the logo and four squirrel frames, and switches the
 * music to the menu track. onAction steps the squirrel animation on a timer and bounces its
 * horizontal offset between two limits. onRender draws the sliding quit label, the logo and the
 * squirrel after the children, and onLeave releases what onEnter loaded. onEnter must run before
 * onAction or onRender, since both use logo, squirrel and lblQuit.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Background;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.AchievmentButton;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.Mus;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.Util;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.utils.Timer;
import com.jalreto.game.lib.AppOfDayButton;

public class LayoutMenu extends Container {

	Background bg;

	public boolean start = false;
	public boolean goback = false;
	public boolean quit = false;

	boolean quitBack = false;

	public UIButton btnPlay;
	public UIButton btnShare;
	public UIButton btnFacebook;
	public UIButton btnSettings;
	public UIButton btnCurrent;
	public UIButton btnEditor;
	public UIButton btnMoreGames;
	public UIButton btnInApp;

	// gtv only
	public UIButton appOfDayGTV;

	public AchievmentButton btnAchievements;

	private Layer logo;

	private PositionableLayer appOfTheDayLayer;

	public TextStyleStroked style;

	public Text lblQuit;

	/**
	 * Progress of the quit-label slide, reset to 0 by onEnter and changed only from outside this
	 * class; 0 puts the label at the start point, 1 at the end point.
	 */
	public float factor;

	Layer white;

	/**
	 * Four animation frames loaded in onEnter, indexed by actualFrame, which onAction keeps within
	 * 0..3.
	 */
	Layer[] squirrel = new Layer[4];

	int actualFrame;
	/**
	 * Time of the last frame advance in milliseconds; it starts at 0, so the first onAction call
	 * always advances the frame.
	 */
	long lastFrameTime;

	/**
	 * The squirrel's offset actualX bounces between minX and maxX, starting midway at 40 scaled
	 * units; direction is +1 or -1 and flips at each limit.
	 */
	protected final float maxX = Engine.scalei(80f);
	protected final float minX = Engine.scalei(0);
	protected float actualX = Engine.scalei(40f);
	int direction = 1;
	Layer bgg;
	Layer bgg2;
	final float step = 1.f;

	/**
	 * One animation frame every 200 ms, so the four-frame cycle takes about 800 ms.
	 */
	final float FULL_ANIM_DELAY = 200.0f;// en ms

	final float zoomSquirrel = 1.2f;

	/**
	 * Static, so one button outlives each menu instance; onEnter creates it only while it is null,
	 * and onLeave does not free it.
	 */
	public static AppOfDayButton appOfDay;

	public void onEnter() {

		logo = LayerManager.get(324);

		factor = 0;

		appOfTheDayLayer = new PositionableLayer(Engine.scalei(100), Engine.scalei(260), 296);

		btnPlay = new UIButton(Engine.getResString(R.string.res_play), Engine.scalei(250), Engine.scalei(120), App.ID_BTN_MENU_PLAY, 299, 299);
		btnMoreGames = new UIButton(Engine.getResString(R.string.res_moregames), Engine.scalei(250), Engine.scalei(180), App.ID_BTN_MENU_MOREGAMES, 299, 299);
		btnFacebook = new UIButton("", Engine.scalei(400), Engine.scalei(260), App.ID_BTN_MENU_FACEBOOK, 302, 302);
		btnShare = new UIButton("", Engine.scalei(280), Engine.scalei(260), App.ID_BTN_MENU_SHARE, 308, 308);
		btnSettings = new UIButton("", Engine.scalei(340), Engine.scalei(260), App.ID_BTN_MENU_SETTINGS, 307, 307);
		btnInApp = new UIButton("", Engine.scalei(160), Engine.scalei(260), App.ID_BTN_MENU_INAPP, 309, 309);

		btnAchievements = new AchievmentButton("", Engine.scalei(220), Engine.scalei(260), App.ID_BTN_MENU_ACHIEVEMENTS, 301, 301);

		if (App.showEditor) {
			btnEditor = new UIButton("", Engine.scalei(20), Engine.scalei(20), App.ID_BTN_MENU_EDITOR, 307, 307);
		}

		// Outside Google TV the shared app-of-day button is built on first entry and reused
		// afterwards; on Google TV a plain UIButton is built instead, but only while appOfDay is
		// still null.
		if (appOfDay == null && !Util.isGoogleTV()) {

			appOfDay = new AppOfDayButton(Engine.scalef(118f), Engine.scalef(280f), Engine.scalef(30f), Engine.scalef(30f));

		} else {
			if (appOfDay == null && Util.isGoogleTV())
				appOfDayGTV = new UIButton("", Engine.scalei(220), Engine.scalei(260), App.ID_BTN_MENU_GTV, 325, 325);

		}

		style = new TextStyleStroked();
		style.setStrokeWidth(Engine.scalei(2));
		style.setStrokeColor(Color.rgb(154, 58, 46));
		style.setSize(Engine.scalei(50));
		style.setColor(Color.rgb(255, 180, 0));
		style.setTypeface(Engine.getParameters().getDefaultTypeface());

		TextStyleStroked stroke = new TextStyleStroked();
		stroke.setStrokeWidth(Engine.scalei(0));
		stroke.setStrokeColor(Color.rgb(255, 255, 255));
		stroke.setSize(Engine.scalei(19));
		stroke.setColor(Color.rgb(255, 255, 255));
		stroke.setTypeface(Engine.getParameters().getDefaultTypeface());

		lblQuit = Text.create(Engine.getResString(R.string.res_quit));
		lblQuit.setStyle(style);

		bg = Background.createFromK(35);
		addChild(bg);

		addChild(btnPlay);
		addChild(btnMoreGames);
		addChild(btnShare);
		addChild(btnFacebook);
		addChild(btnSettings);
		addChild(btnInApp);
		addChild(btnAchievements);
		if (App.showEditor)
			addChild(btnEditor);

		squirrel[0] = LayerManager.get(222);
		squirrel[1] = LayerManager.get(223);
		squirrel[2] = LayerManager.get(224);
		squirrel[3] = LayerManager.get(225);

		addChild(appOfTheDayLayer);

		// Switches to menu music only if it is not already playing, pausing the three game tracks
		// so they do not play at the same time.
		if (!Mus.isPlaying(Mus.MUS_MENU)) {

			Mus.resume(Mus.MUS_MENU);

			Mus.pause(Mus.MUS_GAME1);
			Mus.pause(Mus.MUS_GAME2);
			Mus.pause(Mus.MUS_GAME3);

		}

		// Exactly one of the two app-of-day variants is added, using the same Google TV test as
		// above.
		if (!Util.isGoogleTV()) {
			addChild(appOfDay);
		} else {
			addChild(appOfDayGTV);
		}

	}

	public void onAction() {
		super.onAction();

		// Advances at most one frame per call, however long the gap since the last advance was.
		if (System.currentTimeMillis() - lastFrameTime > FULL_ANIM_DELAY) {
			actualFrame++;
			lastFrameTime = System.currentTimeMillis();
		}
		// Wraps after incrementing, so squirrel[actualFrame] in onRender always has an index from
		// 0 to 3.
		if (actualFrame > 3)
			actualFrame = 0;

		// Scales the movement by frame time: tpf/1000/.033 equals tpf/33, so a tick of 33 moves
		// exactly one step and a tick of 16.5 moves half a step.
		actualX += (direction * step * Timer.getTPF() / 1000) / .033f;
		// Clamps to the limit and reverses, so an overshoot on a long frame never leaves actualX
		// out of range.
		if (actualX > maxX) {
			direction *= -1;
			actualX = maxX;
		}
		if (actualX < minX) {
			direction *= -1;
			actualX = minX;
		}

	}

	public void onRender() {
		super.onRender();

		// With quit set, the label slides in from -200 to 100 as factor goes from 0 to 1, and
		// lerpOvershoot lets it pass the target before settling; with quitBack set, it slides back
		// out.
		if (quit)
			lblQuit.drawXY((int) MathUtils.lerpOvershoot(Engine.scalei(-200), Engine.scalei(100), factor), Engine.scalei(80));
		else if (quitBack)
			lblQuit.drawXY((int) MathUtils.lerpOvershoot(Engine.scalei(100), Engine.scalei(-200), factor), Engine.scalei(80));

		logo.drawXYAZB(Engine.scalei(120), Engine.scalei(110), 0.f, 1f, 1f);

		// The frame is drawn at x = 10 + actualX, so it sways across a span of 80 scaled units,
		// enlarged by zoomSquirrel.
		squirrel[actualFrame].drawXYAZB((int) (Engine.scalei(10) + (actualX)), Engine.scalei(240), 0.f, zoomSquirrel, 1f);

	}

	/**
	 * Releases the layers, texts and buttons created in onEnter; the shared appOfDay is kept for
	 * the next entry.
	 */
	public void onLeave() {
		logo.free();

		if (lblQuit != null)
			lblQuit.free();

		bg.getLayer().free();

		squirrel[0].free();
		squirrel[1].free();
		squirrel[2].free();
		squirrel[3].free();

		btnPlay.deAllocate();
		btnMoreGames.deAllocate();
		btnFacebook.deAllocate();
		btnShare.deAllocate();
		btnSettings.deAllocate();
		btnInApp.deAllocate();
		btnAchievements.deAllocate();

		appOfTheDayLayer.layer.free();

		// The Google TV button exists only on that platform, so it is released under the same
		// test.
		if (Util.isGoogleTV())
			appOfDayGTV.deAllocate();
	}

}
