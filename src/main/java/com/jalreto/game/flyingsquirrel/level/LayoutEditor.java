/*
 * Implements the touch-driven level editor overlay. A left-hand column holds four panel tabs, the
 * action buttons, and the palette of the current panel. Tapping a palette button sets the brush. A
 * tap to the right of the column paints that brush's map character into LevelGenerator at the
 * touched cell, and a drag scrolls the view instead. Every map edit is followed by
 * LevelGenerator.reInit and generateFromTab, so the change shows at once. The class shares static
 * state with LevelGenerator (mode flags, map, scroll) and ScenePlay (camera). actionPlay switches
 * that state into test-play mode and actionReEnterEditor switches it back.
 */
package com.jalreto.game.flyingsquirrel.level;

import com.elrinix.Engine;
import com.elrinix.Text;
import com.elrinix.interfaces.ITouchable;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

public class LayoutEditor extends Container implements UIButton.OnDispatchTouchDownListener, UIButton.OnDispatchTouchDownListenerWithCoord,
		ITouchable {
	public boolean start = false;
	public boolean goback = false;
	public boolean quit = false;
	boolean quitBack = false;
	public int actualPanel = App.ID_BTN_EDITOR_MENU_PLATEFORMS;
	/**
	 * Becomes true once the finger moves past the drag threshold; onProcessTouchUp uses it to
	 * choose between painting and scrolling.
	 */
	boolean move = false;
	/**
	 * Starts on the grass centre brush, so a tap before any palette choice paints '1'.
	 */
	int actualBrush = App.ID_BTN_EDITOR_GRASS;
	public TextStyleStroked style;
	public Text lblQuit;
	/**
	 * Map cell of the last brush stroke, in level coordinates (camera parcel offset included). -1
	 * means nothing has been painted yet. Together with lastChar it forms a one-step undo for
	 * actionBack.
	 */
	int lastParcelX = -1, lastParcelY = -1;
	char lastChar = 'Z';
	ScenePlay scenePlay;

	private PositionableLayer grid;
	private PositionableLayer side240;
	public float factor = 0;

	public UIButton menuPlateforms, menuCollectibles, menuitems, menuEnnemies, btnLoad, btnSave, btnClearAll, btnClear, btnPlay,
			btnGrassBorderLeft, btnGrassCenter, btnGrassBorderRight, btnWoodBorderLeft, btnWoodCenter, btnWoodBorderRight,
			btnSkyBorderLeft, btnSkyCenter, btnSkyBorderRight, btnAirjet, btnGroundGround, btnWater, btnACornCenter, btnNutsCenter,
			btnCoinRedCenter, btnCoinYellowCenter, btnGoldenANuts, btnHeart, btnMushroomEvil, btnStar, btnWing, btnLife, btnRaven,
			btnHegdhog, btnHegdhog2;
	/**
	 * Pixel position of the current touch-down, used as the baseline for the drag threshold and
	 * the scroll delta.
	 */
	int xDown, yDown;

	public LayoutEditor(ScenePlay s) {
		scenePlay = s;

		grid = new PositionableLayer(0, 0, 87, 1.0f / 2);
		side240 = new PositionableLayer(0, 0, 93, 0.8f);
		factor = 0;
		
		addChild(grid);
		addChild(side240);
		
		
		menuPlateforms = new UIButton("", 0, Engine.scalei(220), App.ID_BTN_EDITOR_MENU_PLATEFORMS, 157, 159);
		menuCollectibles = new UIButton("", Engine.scalei(40), Engine.scalei(220), App.ID_BTN_EDITOR_MENU_COLLECTIBLES, 73, 73);
		menuitems = new UIButton("", Engine.scalei(80), Engine.scalei(220), App.ID_BTN_EDITOR_MENU_ITEMS, 44, 44);
		menuEnnemies = new UIButton("", 0, Engine.scalei(180), App.ID_BTN_EDITOR_MENU_ENNEMIES, 94, 94);

		addChild(menuPlateforms);
		addChild(menuCollectibles);
		addChild(menuitems);
		addChild(menuEnnemies);

		menuPlateforms.setTouchDownListener(this);
		menuCollectibles.setTouchDownListener(this);
		menuitems.setTouchDownListener(this);
		menuEnnemies.setTouchDownListener(this);

		btnLoad = new UIButton("", 0, Engine.scalei(280), App.ID_BTN_EDITOR_LOAD, 89, 89);
		btnSave = new UIButton("", Engine.scalei(40), Engine.scalei(280), App.ID_BTN_EDITOR_SAVE, 91, 91);
		btnClearAll = new UIButton("", Engine.scalei(80), Engine.scalei(280), App.ID_BTN_EDITOR_CLEARALL, 86, 86);
		// btnClear has no case of its own in onDispatchTouchDown, so its id becomes the brush and
		// getChar turns it into '0'.
		btnClear = new UIButton("", Engine.scalei(80), Engine.scalei(180), App.ID_BTN_EDITOR_CLEAR, 86, 86);
		btnPlay = new UIButton("", Engine.scalei(40), Engine.scalei(180), App.ID_BTN_EDITOR_PLAY, 90, 90);

		addChild(btnSave);
		addChild(btnClearAll);
		addChild(btnClear);
		addChild(btnPlay);
		addChild(btnLoad);

		btnSave.setTouchDownListener(this);
		btnClearAll.setTouchDownListener(this);
		btnClear.setTouchDownListener(this);
		btnPlay.setTouchDownListener(this);
		btnLoad.setTouchDownListener(this);

		// Palette buttons are only created here; switchTo adds them. Panels reuse the same slots
		// (grass centre and acorn both sit at 40,20), so only one panel's set may be shown at a
		// time.
		btnGrassBorderLeft = new UIButton("", 0, Engine.scalei(20), App.ID_BTN_EDITOR_GRASS_LEFT, 159, 159);
		btnGrassCenter = new UIButton("", Engine.scalei(40), Engine.scalei(20), App.ID_BTN_EDITOR_GRASS, 157, 157);
		btnGrassBorderRight = new UIButton("", Engine.scalei(100), Engine.scalei(20), App.ID_BTN_EDITOR_GRASS_RIGHT, 158, 158);
		btnWoodBorderLeft = new UIButton("", 0, Engine.scalei(60), App.ID_BTN_EDITOR_WOOD_LEFT, 143, 143);
		btnWoodCenter = new UIButton("", Engine.scalei(40), Engine.scalei(60), App.ID_BTN_EDITOR_WOOD, 141, 141);
		btnWoodBorderRight = new UIButton("", Engine.scalei(100), Engine.scalei(60), App.ID_BTN_EDITOR_WOOD_RIGHT, 142, 142);
		btnSkyBorderLeft = new UIButton("", 0, Engine.scalei(100), App.ID_BTN_EDITOR_SKY_LEFT, 156, 156);
		btnSkyCenter = new UIButton("", Engine.scalei(40), Engine.scalei(100), App.ID_BTN_EDITOR_SKY, 154, 154);
		btnSkyBorderRight = new UIButton("", Engine.scalei(100), Engine.scalei(100), App.ID_BTN_EDITOR_SKY_RIGHT, 155, 155);
		btnAirjet = new UIButton("", Engine.scalei(40), Engine.scalei(140), App.ID_BTN_EDITOR_AIRJET, 108, 108);
		btnGroundGround = new UIButton("", 0, Engine.scalei(140), App.ID_BTN_EDITOR_GROUND, 150, 150);
		btnWater = new UIButton("", Engine.scalei(80), Engine.scalei(140), App.ID_BTN_EDITOR_WATER, 166, 166);
		
		btnWater.setTouchDownListener(this);
		btnGroundGround.setTouchDownListener(this);
		btnGrassBorderRight.setTouchDownListener(this);
		btnGrassCenter.setTouchDownListener(this);
		btnGrassBorderLeft.setTouchDownListener(this);
		btnWoodBorderRight.setTouchDownListener(this);
		btnWoodCenter.setTouchDownListener(this);
		btnWoodBorderLeft.setTouchDownListener(this);
		btnSkyBorderRight.setTouchDownListener(this);
		btnSkyCenter.setTouchDownListener(this);
		btnSkyBorderLeft.setTouchDownListener(this);
		btnAirjet.setTouchDownListener(this);
		
		btnACornCenter = new UIButton("", Engine.scalei(40), Engine.scalei(20), App.ID_BTN_EDITOR_ACORN, 73, 73);
		btnNutsCenter = new UIButton("", Engine.scalei(40), Engine.scalei(60), App.ID_BTN_EDITOR_NUTS, 73, 73);
		btnCoinRedCenter = new UIButton("", Engine.scalei(40), Engine.scalei(100), App.ID_BTN_EDITOR_COINRED, 75, 75);
		btnCoinYellowCenter = new UIButton("", Engine.scalei(40), Engine.scalei(140), App.ID_BTN_EDITOR_COINYELLOW, 74, 74);

		btnACornCenter.setTouchDownListener(this);
		btnNutsCenter.setTouchDownListener(this);
		btnCoinRedCenter.setTouchDownListener(this);
		btnCoinYellowCenter.setTouchDownListener(this);
		
		btnGoldenANuts = new UIButton("", 0, Engine.scalei(100), App.ID_BTN_EDITOR_GOLDENANUTS, 46, 46);
		btnHeart = new UIButton("", 0, Engine.scalei(140), App.ID_BTN_EDITOR_HEART, 48, 48);
		btnMushroomEvil = new UIButton("", Engine.scalei(60), Engine.scalei(20), App.ID_BTN_EDITOR_MUSHROOMEVIL, 55, 55);
		btnStar = new UIButton("", Engine.scalei(60), Engine.scalei(60), App.ID_BTN_EDITOR_STAR, 53, 53);
		btnWing = new UIButton("", Engine.scalei(60), Engine.scalei(100), App.ID_BTN_EDITOR_WING, 44, 44);
		btnLife = new UIButton("", Engine.scalei(60), Engine.scalei(140), App.ID_BTN_EDITOR_LIFE, 50, 50);
		
		btnLife.setTouchDownListener(this);
		btnGoldenANuts.setTouchDownListener(this);
		btnHeart.setTouchDownListener(this);
		btnMushroomEvil.setTouchDownListener(this);
		btnStar.setTouchDownListener(this);
		btnWing.setTouchDownListener(this);
		
		btnRaven = new UIButton("", 0, Engine.scalei(20), App.ID_BTN_EDITOR_RAVEN, 94, 94);
		btnHegdhog = new UIButton("", 0, Engine.scalei(60), App.ID_BTN_EDITOR_HEGDHOD, 95, 95);
		btnHegdhog2 = new UIButton("", 0, Engine.scalei(100), App.ID_BTN_EDITOR_HEGDHOD2, 96, 96);
		
		btnRaven.setTouchDownListener(this);
		btnHegdhog.setTouchDownListener(this);
		btnHegdhog2.setTouchDownListener(this);

		// Starting view: camera at the origin, editor scroll at column 0 and row -8, generator
		// scrolled 6 along x. actionReEnterEditor and actionLoad repeat this same sequence.
		ScenePlay.cameraX = 0;
		ScenePlay.cameraY = 0;
		scrollY = -8;
		scrollX = 0;
		LevelGenerator.makeScroll(6.0f, 0);

		switchTo(App.ID_BTN_EDITOR_MENU_PLATEFORMS);
	}

	@Override
	public boolean onProcessTouchDown(int x, int y) {
		// Each new touch starts as a tap until onProcessTouchMove proves otherwise.
		move = false;
		xDown = x;
		yDown = y;
		return false;
	}

	@Override
	public boolean onProcessTouchMove(int tx, int ty) {
		// Either axis alone can trigger a drag. For example, if scalei(10) is 10, an 11-pixel
		// horizontal move sets move even with no vertical motion. Once set, it stays true until
		// the touch ends.
		if (Math.abs(tx - xDown) > Engine.scalei(10) || Math.abs(ty - yDown) > Engine.scalei(10)) {
			move = true;
		}
		return false;
	}

	@Override
	public boolean onProcessTouchUp(int x, int y) {
		// Touches at or left of scalei(120) belong to the button column, whose buttons report
		// through their own listeners, so they neither paint nor scroll.
		if (x > Engine.scalei(120)) {
			if (!move) {
				onDispatchTouchDown(App.ID_BTN_EDITOR_BRUSH, x, y, false);
			} else {
				// The getScroll helpers clamp the drag and update the editor's counters. The
				// generator then receives only the cell delta actually applied, which keeps both
				// in step.
				LevelGenerator.makeScroll(getScrollX(x - xDown), getScrollY(y - yDown));
			}
		}
		// Cleared so the next gesture starts as a tap.
		move = false;
		return false;
	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		// Registers this container with the engine's touch listeners each time its action step
		// runs.
		Engine.addTouchListener(this);
	}

	public void reset() {
	};

	public void run(UIButton btn) {

	}

	/**
	 * Removes all 25 palette buttons before test play. The menu tabs and action buttons stay
	 * children, but actionPlay hides and disables the whole container.
	 */
	private void removeAllButtonsFromPanel() {
		removeChild(btnGrassCenter);
		removeChild(btnGrassBorderRight);
		removeChild(btnGrassBorderLeft);

		removeChild(btnAirjet);

		removeChild(btnWoodCenter);
		removeChild(btnWoodBorderRight);
		removeChild(btnWoodBorderLeft);

		removeChild(btnGroundGround);

		removeChild(btnWater);

		removeChild(btnSkyCenter);
		removeChild(btnSkyBorderRight);
		removeChild(btnSkyBorderLeft);

		removeChild(btnACornCenter);
		removeChild(btnNutsCenter);
		removeChild(btnCoinRedCenter);
		removeChild(btnCoinYellowCenter);

		removeChild(btnRaven);
		removeChild(btnHegdhog);
		removeChild(btnHegdhog2);
		
		removeChild(btnGoldenANuts);
		removeChild(btnHeart);
		removeChild(btnMushroomEvil);
		removeChild(btnStar);
		removeChild(btnWing);
		removeChild(btnLife);
	}

	/**
	 * Adds the palette buttons of the chosen panel and removes those of the other three. For an id
	 * outside the four panels, only actualPanel changes.
	 */
	private void switchTo(int panel) {

		actualPanel = panel;

		if (actualPanel == App.ID_BTN_EDITOR_MENU_PLATEFORMS) {
			addChild(btnGrassCenter);
			addChild(btnGrassBorderRight);
			addChild(btnGrassBorderLeft);

			
			addChild(btnWoodCenter);
			addChild(btnWoodBorderRight);
			addChild(btnWoodBorderLeft);

			
			addChild(btnSkyCenter);
			addChild(btnSkyBorderRight);
			addChild(btnSkyBorderLeft);
			
			addChild(btnAirjet);
			addChild(btnWater);
			
			addChild(btnGroundGround);
			
			removeChild(btnACornCenter);
			removeChild(btnNutsCenter);
			removeChild(btnCoinRedCenter);
			removeChild(btnCoinYellowCenter);

			removeChild(btnRaven);
			removeChild(btnHegdhog);
			removeChild(btnHegdhog2);
			
			removeChild(btnGoldenANuts);
			removeChild(btnHeart);
			removeChild(btnMushroomEvil);
			removeChild(btnStar);
			removeChild(btnWing);
			removeChild(btnLife);
		}
		
		if (actualPanel == App.ID_BTN_EDITOR_MENU_COLLECTIBLES) {
			addChild(btnACornCenter);
			addChild(btnNutsCenter);
			addChild(btnCoinRedCenter);
			addChild(btnCoinYellowCenter);
			
			removeChild(btnGrassCenter);
			removeChild(btnGrassBorderRight);
			removeChild(btnGrassBorderLeft);

			removeChild(btnAirjet);

			removeChild(btnWoodCenter);
			removeChild(btnWoodBorderRight);
			removeChild(btnWoodBorderLeft);

			removeChild(btnGroundGround);

			removeChild(btnWater);
			
			removeChild(btnSkyCenter);
			removeChild(btnSkyBorderRight);
			removeChild(btnSkyBorderLeft);
			
			removeChild(btnRaven);
			removeChild(btnHegdhog);
			removeChild(btnHegdhog2);
			
			removeChild(btnGoldenANuts);
			removeChild(btnHeart);
			removeChild(btnMushroomEvil);
			removeChild(btnStar);
			removeChild(btnWing);
			removeChild(btnLife);
		}
		
		if (actualPanel == App.ID_BTN_EDITOR_MENU_ITEMS) {
			addChild(btnGoldenANuts);
			addChild(btnHeart);
			addChild(btnMushroomEvil);
			addChild(btnStar);
			addChild(btnWing);
			addChild(btnLife);
			
			removeChild(btnGrassCenter);
			removeChild(btnGrassBorderRight);
			removeChild(btnGrassBorderLeft);

			removeChild(btnAirjet);

			removeChild(btnWoodCenter);
			removeChild(btnWoodBorderRight);
			removeChild(btnWoodBorderLeft);

			removeChild(btnGroundGround);

			removeChild(btnWater);
			
			removeChild(btnSkyCenter);
			removeChild(btnSkyBorderRight);
			removeChild(btnSkyBorderLeft);

			removeChild(btnACornCenter);
			removeChild(btnNutsCenter);
			removeChild(btnCoinRedCenter);
			removeChild(btnCoinYellowCenter);
			
			removeChild(btnRaven);
			removeChild(btnHegdhog);
			removeChild(btnHegdhog2);
		}

		if (actualPanel == App.ID_BTN_EDITOR_MENU_ENNEMIES) {

			addChild(btnRaven);
			addChild(btnHegdhog);
			addChild(btnHegdhog2);
			
			removeChild(btnGoldenANuts);
			removeChild(btnHeart);
			removeChild(btnMushroomEvil);
			removeChild(btnStar);
			removeChild(btnWing);
			removeChild(btnLife);
			
			removeChild(btnGrassCenter);
			removeChild(btnGrassBorderRight);
			removeChild(btnGrassBorderLeft);

			removeChild(btnAirjet);

			removeChild(btnWoodCenter);
			removeChild(btnWoodBorderRight);
			removeChild(btnWoodBorderLeft);

			removeChild(btnGroundGround);

			removeChild(btnWater);
			
			removeChild(btnSkyCenter);
			removeChild(btnSkyBorderRight);
			removeChild(btnSkyBorderLeft);

			removeChild(btnACornCenter);
			removeChild(btnNutsCenter);
			removeChild(btnCoinRedCenter);
			removeChild(btnCoinYellowCenter);
		}

	}

	private void changeBrush(int id) {
		actualBrush = id;
	}

	private void actionBack() {
		// Writes back the character that the last brush stroke replaced. lastParcelX is not reset,
		// so repeating this writes the same character again.
		if (lastParcelX != -1) {
			LevelGenerator.setMap(lastParcelY, lastParcelX, lastChar);
			LevelGenerator.reInit();
			// Rebuilds the level from the map so the restored cell shows, the same pair of calls
			// used after every edit.
			LevelGenerator.generateFromTab(LevelGenerator.empty_map, -1, 0);
		}
	}

	@Override
	public void onDispatchTouchDown(int id) {
		switch (id) {
		case App.ID_BTN_EDITOR_MENU_PLATEFORMS:
			// Skips the rebuild when the tab's panel is already shown.
			if (actualPanel != App.ID_BTN_EDITOR_MENU_PLATEFORMS)
				switchTo(App.ID_BTN_EDITOR_MENU_PLATEFORMS);
			break;
		case App.ID_BTN_EDITOR_MENU_COLLECTIBLES:
			if (actualPanel != App.ID_BTN_EDITOR_MENU_COLLECTIBLES)
				switchTo(App.ID_BTN_EDITOR_MENU_COLLECTIBLES);
			break;
		case App.ID_BTN_EDITOR_MENU_ITEMS:
			if (actualPanel != App.ID_BTN_EDITOR_MENU_ITEMS)
				switchTo(App.ID_BTN_EDITOR_MENU_ITEMS);
			break;
		case App.ID_BTN_EDITOR_MENU_ENNEMIES:
			if (actualPanel != App.ID_BTN_EDITOR_MENU_ENNEMIES)
				switchTo(App.ID_BTN_EDITOR_MENU_ENNEMIES);
			break;
		case App.ID_BTN_EDITOR_SAVE:
			// Saving and clearing everything are handed to the scene by code number (5 and 6).
			// Loading uses code 4 after resetting the view.
			scenePlay.call(5);
			break;
		case App.ID_BTN_EDITOR_CLEARALL:
			scenePlay.call(6);
			break;
		case App.ID_BTN_EDITOR_BACK:
			actionBack();
			break;
		case App.ID_BTN_EDITOR_LOAD:
			actionLoad();
			break;
		case App.ID_BTN_EDITOR_PLAY:
			actionPlay();
			break;
		default:
			// Any other id, including every palette button and btnClear, becomes the brush without
			// checking. getChar decides later what it paints.
			changeBrush(id);
			break;
		}
	}

	/**
	 * Converts a screen pixel to a cell relative to the current camera parcel, using cells of
	 * scalei(20) pixels. For example, with a 20-pixel cell, x=200, y=60, scrollX=-3 and
	 * scrollY=-8, the result is column 10+3-6=7 and row 3+8=11.
	 */
	public int[] getParcel(int x, int y) {
		int[] coord = new int[2];
		int xx = x / Engine.scalei(20);
		int yy = y / Engine.scalei(20);
		coord[0] = xx - scrollX - 6;
		coord[1] = yy - scrollY;
		return coord;
	}

	/**
	 * Converts a pixel width and height to whole cells, limits them against scrollX and scrollY,
	 * and applies them (x added, y subtracted). It returns the pair actually applied.
	 */
	public int[] getScroll(int width, int height) {
		int[] scr = new int[2];
		int scrX = width / Engine.scalei(20);
		int scrY = height / Engine.scalei(20);
		if (scrollX + scrX > 6) {
			scrX = 6 - scrollX;
		}
		if (scrollY + scrY <= 8) {
			scrY = 8 - scrollY;
		}
		scrollX += scrX;
		scrollY -= scrY;
		scr[0] = scrX;
		scr[1] = scrY;
		return scr;
	}

	/**
	 * Editor scroll position in cells, starting at column 0 and row -8. getScrollX keeps the
	 * column within -102..0 and getScrollY keeps the row within -8..0, and getParcel subtracts
	 * both.
	 */
	int scrollY, scrollX;

	/**
	 * Turns a drag in pixels into cells of scalei(10) and clamps the result so scrollX stays
	 * within -102..0. For example, with scrollX=-100 and a -50 pixel drag at 10 pixels per cell,
	 * the request is -5. That would reach -105, so it is cut to -2, scrollX becomes -102, and -2
	 * is returned.
	 */
	private int getScrollX(int scroll) {
		int wantX = scroll / Engine.scalei(10);
		if (scrollX + wantX > 0) {
			wantX = -scrollX;
		}
		if (scrollX + wantX < -102) {
			wantX = -scrollX - 102;
		}
		scrollX += wantX;
		return wantX;
	}

	/**
	 * Same clamping for the row, within -8..0. From the starting row -8, a -30 pixel drag asks for
	 * -3, which is cut to 0. A +50 pixel drag gives +5, moving the row to -3.
	 */
	private int getScrollY(int scroll) {
		int wantY = scroll / Engine.scalei(10);
		if (scrollY + wantY < -8) {
			wantY = -scrollY - 8;
		}
		if (scrollY + wantY > 0) {
			wantY = -scrollY;
		}
		scrollY += wantY;
		return wantY;
	}

	// Maps a brush id to the character stored in the level map
	private char getChar(int actualBrush) {
		// Stays ' ' for an unmapped id. The assert below only fires when assertions are enabled,
		// so otherwise a space is written into the map.
		char c = ' ';
		switch (actualBrush) {
		case App.ID_BTN_EDITOR_GRASS_LEFT:
			c = '2';
			break;
		case App.ID_BTN_EDITOR_GRASS_RIGHT:
			c = '3';
			break;
		case App.ID_BTN_EDITOR_GRASS:
			c = '1';
			break;
		case App.ID_BTN_EDITOR_WOOD:
			c = '4';
			break;
		case App.ID_BTN_EDITOR_WOOD_LEFT:
			c = '5';
			break;
		case App.ID_BTN_EDITOR_WOOD_RIGHT:
			c = '6';
			break;
		case App.ID_BTN_EDITOR_SKY:
			c = '7';
			break;
		case App.ID_BTN_EDITOR_SKY_LEFT:
			c = '8';
			break;
		case App.ID_BTN_EDITOR_SKY_RIGHT:
			c = '9';
			break;
		case App.ID_BTN_EDITOR_ACORN:
			c = 'a';
			break;
		case App.ID_BTN_EDITOR_NUTS:
			c = 'b';
			break;
		case App.ID_BTN_EDITOR_COINRED:
			c = 'c';
			break;
		case App.ID_BTN_EDITOR_COINYELLOW:
			c = 'd';
			break;
		case App.ID_BTN_EDITOR_RAVEN:
			c = 'e';
			break;
		case App.ID_BTN_EDITOR_HEGDHOD:
			c = 'f';
			break;
		case App.ID_BTN_EDITOR_GOLDENANUTS:
			c = 'g';
			break;
		case App.ID_BTN_EDITOR_HEART:
			c = 'h';
			break;
		case App.ID_BTN_EDITOR_MUSHROOMEVIL:
			c = 'i';
			break;
		case App.ID_BTN_EDITOR_STAR:
			c = 'j';
			break;
		case App.ID_BTN_EDITOR_WING:
			c = 'k';
			break;
		case App.ID_BTN_EDITOR_AIRJET:
			c = 'l';
			break;
		case App.ID_BTN_EDITOR_GROUND:
			c = 'm';
			break;
		case App.ID_BTN_EDITOR_WATER:
			c = 'r';
			break;
		case App.ID_BTN_EDITOR_LIFE:
			c = 'q';
			break;
		case App.ID_BTN_EDITOR_HEGDHOD2:
			c = 'u';
			break;
		case App.ID_BTN_EDITOR_CLEAR:
			c = '0';
			break;
		default:
			assert false;
			break;
			}
		return c;
	}

	@Override
	public void onDispatchTouchDown(int id, int x, int y, boolean down) {
		switch (id) {
		case App.ID_BTN_EDITOR_BRUSH:
			// Paints one cell. It records the old character and position for actionBack, stores
			// the brush character, then regenerates the level so the edit appears.
			int[] parcel = getParcel(x, y);
			lastParcelX = parcel[0] + LevelGenerator.cameraParcelX;
			lastParcelY = parcel[1] + LevelGenerator.cameraParcelY;
			// The map accessors take the row (y) first and the column (x) second.
			lastChar = LevelGenerator.getMap(
					parcel[1] + LevelGenerator.cameraParcelY,
					parcel[0] + LevelGenerator.cameraParcelX);
			LevelGenerator.setMap(parcel[1] + LevelGenerator.cameraParcelY,
					parcel[0] + LevelGenerator.cameraParcelX,
					getChar(actualBrush));
			LevelGenerator.reInit();
			LevelGenerator.generateFromTab(LevelGenerator.empty_map, -1, 0);
			break;
		// Only the brush id carries coordinates here; other ids are ignored.
		default:
			break;
		}
	}

	/**
	 * Enters test play. It hides the palette and the editor, flips the generator flags to play
	 * mode, rebuilds the level under those flags, then creates a player and recentres the camera.
	 * The flags are set before reInit so the rebuild uses them.
	 */
	private void actionPlay() {
		removeAllButtonsFromPanel();
		setVisible(false);
		setEnabled(false);
		LevelGenerator.EDITOR = false;
		LevelGenerator.PLAYER_LOCK = false;
		LevelGenerator.LEVEL_LOCK = false;
		LevelGenerator.LEVEL_SHOW = true;
		LevelGenerator.TESTING_LEVEL = true;
		LevelGenerator.reInit();
		LevelGenerator.generateFromTab(LevelGenerator.empty_map, -1, 0);
		scenePlay.createNewPlayer(true);
		ScenePlay.cameraX = 0;
		ScenePlay.cameraY = 0;
	}

	/**
	 * Reverses actionPlay. It restores the editor flags, rebuilds the level, resets the view to
	 * the constructor's starting scroll, and shows the editor again.
	 */
	public void actionReEnterEditor() {
		LevelGenerator.EDITOR = true;
		LevelGenerator.PLAYER_LOCK = true;
		LevelGenerator.LEVEL_LOCK = true;
		LevelGenerator.LEVEL_SHOW = true;
		LevelGenerator.TESTING_LEVEL = false;
		LevelGenerator.reInit();
		LevelGenerator.generateFromTab(LevelGenerator.empty_map, -1, 0);
		ScenePlay.cameraX = 0;
		ScenePlay.cameraY = 0;
		scrollY = -8;
		scrollX = 0;
		LevelGenerator.makeScroll(6.0f, 0);
		this.setVisible(true);
		this.setEnabled(true);
		// Re-adds the platform palette that actionPlay removed.
		switchTo(App.ID_BTN_EDITOR_MENU_PLATEFORMS);
	}

	/**
	 * Resets the view and panel to their starting state before asking the scene to load a level.
	 */
	private void actionLoad() {
		ScenePlay.cameraX = 0;
		ScenePlay.cameraY = 0;
		scrollY = -8;
		scrollX = 0;
		LevelGenerator.makeScroll(6.0f, 0);
		if (actualPanel != App.ID_BTN_EDITOR_MENU_PLATEFORMS)
			switchTo(App.ID_BTN_EDITOR_MENU_PLATEFORMS);
		scenePlay.call(4);
	}
}
