/*
 * Main menu scene. On every entry it rebuilds the menu and quit layouts, registers itself as the
 * touch-down listener of their buttons and keeps the quit layout hidden. The back button toggles
 * between the menu and the quit dialog, with the quit flag as the shared state. Button presses are
 * dispatched by id to scene changes, tracking events, external activities or exiting, and presses
 * are ignored while a transition runs. onCall maps ids 0 to 3 onto showing and hiding the banner
 * and square ads.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import android.content.Context;
import android.content.Intent;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.Util;
import com.jalreto.game.flyingsquirrel.layouts.LayoutMenu;
import com.jalreto.game.flyingsquirrel.layouts.LayoutQuit;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.mmusialandscape.MMUSIAMoreGamesActivityL;
import com.jalreto.game.flyingsquirrel.utils.Timer;
import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class SceneMenu extends TransitionScene implements	UIButton.OnDispatchTouchDownListener {
	/**
	 * True while the quit dialog is shown; onBackButton reads it to decide whether to open or
	 * close the dialog.
	 */
	boolean quit = false;
	/**
	 * Guards creation of the shared ScenePlay so that only this instance's first entry creates it,
	 * and later entries reuse it.
	 */
	boolean firstTime = true;

	public LayoutMenu layoutMenu;
	public LayoutQuit layoutQuit;

	@Override
	public void onInitialize() {
		super.onInitialize();
	}

	@Override
	public void onEnter() {
		// Publishes this instance, so that other scenes that switch to App.sceneMenu, such as the
		// achievements screen, return here.
		App.sceneMenu = this;
		removeAllChildren();

		layoutMenu = new LayoutMenu();
		layoutMenu.onEnter();
		layoutMenu.btnPlay.setTouchDownListener(this);
		layoutMenu.btnMoreGames.setTouchDownListener(this);
		layoutMenu.btnShare.setTouchDownListener(this);
		layoutMenu.btnFacebook.setTouchDownListener(this);
		layoutMenu.btnSettings.setTouchDownListener(this);
		// Without App.showEditor the editor button gets no listener, so its presses never reach
		// onDispatchTouchDown.
		if (App.showEditor) {
			layoutMenu.btnEditor.setTouchDownListener(this);
		}
		layoutMenu.btnInApp.setTouchDownListener(this);
		layoutMenu.btnAchievements.setTouchDownListener(this);
		addChild(layoutMenu);
		// Uses the hide-banner id of onCall, so the menu opens without the banner.
		call(1);

		layoutQuit = new LayoutQuit();
		layoutQuit.onEnter();
		layoutQuit.btnYes.setTouchDownListener(this);
		layoutQuit.btnNo.setTouchDownListener(this);
		layoutQuit.btnMoreGames.setTouchDownListener(this);
		
		addChild(layoutQuit);
		// The quit layout stays in the tree but is disabled and hidden until a back press calls
		// showQuitDialog.
		layoutQuit.setEnabled(false);
		layoutQuit.setVisible(false);
		
		super.onEnter();
		
		if (firstTime) {
			App.scenePlay = new ScenePlay();
			firstTime = false;
		}
		
		// Reset so that the first back press after returning to the menu opens the dialog instead
		// of closing it.
		quit = false; 
	}

	@Override
	public void onLeave() {
		super.onLeave();
		layoutMenu.onLeave();
		layoutQuit.onLeave();
	}

	@Override
	public void onAction() {
		Timer.update();
		super.onAction();
	}

	@Override
	public void onBackButton() {
		super.onBackButton();
		if (!quit) {
			showQuitDialog();
		} else {
			hideQuitDialog();
		}
	}

	private void showQuitDialog() {
		layoutMenu.setEnabled(false);
		layoutMenu.setVisible(false);
		layoutQuit.setEnabled(true);
		layoutQuit.setVisible(true);
		// Both answer buttons are reset to their off background, so the dialog never opens showing
		// a pressed look left from an earlier press.
		layoutQuit.btnNo.setBackground(layoutQuit.btnNo.layerButtonOff);
		layoutQuit.btnYes.setBackground(layoutQuit.btnYes.layerButtonOff);
		call(2);
		quit = true;
	}
	
	private void hideQuitDialog() {
		layoutMenu.setEnabled(true);
		layoutMenu.setVisible(true);
		layoutQuit.setEnabled(false);
		layoutQuit.setVisible(false);
		call(3);
		quit = false;
	}
	
	@Override
	public void onDispatchTouchDown(int id) {
		// Presses during a transition are dropped, so a second tap cannot start another scene
		// change while one is running.
		if (!inTransition()) {
			switch (id) {
			case App.ID_BTN_MENU_PLAY:
				Engine.track("menu/shop");
				// Clears all three generator flags so that normal play does not inherit the editor
				// settings set by the editor button.
				LevelGenerator.EDITOR = false;
				LevelGenerator.PLAYER_LOCK = false;
				LevelGenerator.LEVEL_LOCK = false;
				App.setScene(App.sceneShop);
				break;

			case App.ID_BTN_MENU_MOREGAMES: // More games
				Engine.track("menu/moregames");
				// On Google TV the market listing is opened; elsewhere the more-games activity is
				// started from the engine's context.
				if (Util.isGoogleTV()) {
					App.marketOtherGames();
				} else {
					Context c = Engine.getContext();
					
					Intent intent = new Intent(c, Util.isGoogleTV() 
					        ? MMUSIAMoreGamesActivityL.class: MMUSIAMoreGamesActivity.class);
					
					c.startActivity(intent);
				}
				break;

			case App.ID_BTN_MENU_TUTO: // Tuto
				Engine.track("menu/tuto");
				((SceneTuto) App.sceneTuto).launchGame = false;
				App.setScene(App.sceneTuto);
				break;

			case App.ID_BTN_MENU_SHARE: // Share
				Engine.track("menu/share");
				String share,mailsubject,mailbody;
				// Each text comes from a resource with %1s replaced by the app name, and the body
				// also has %2s replaced by a link. The chooser is titled with the share text.
				share = Engine.getResString(R.string.res_share_title).replace("%1s", Engine.getResString(R.string.app_name));
				mailsubject = Engine.getResString(R.string.res_share_subject).replace("%1s", Engine.getResString(R.string.app_name));
				mailbody = Engine.getResString(R.string.res_share_txt).replace("%1s", Engine.getResString(R.string.app_name)).replace("%2s", "http://share.example/app");
				Intent msgIntent =new  Intent(android.content.Intent.ACTION_SEND,null);
				msgIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailbody);
				msgIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailsubject);
				// The wildcard text type lets any app that accepts text appear in the chooser.
				msgIntent.setType("text/*");
				Engine.getContext().startActivity(Intent.createChooser(msgIntent,share));
				break;

			case App.ID_BTN_MENU_FACEBOOK: // Facebook
				Engine.track("menu/facebook");
				Util.openUrl(Engine.getContext(), "http://www.facebook.com/ExampleStudio");
				break;

			case App.ID_BTN_MENU_SETTINGS: // Settings
				Engine.track("menu/settings");
				App.setScene(App.sceneSettings);
				break;

			case App.ID_BTN_QUIT_YES: // Quit
				Engine.Quit();
				break;

			case App.ID_BTN_QUIT_NO: // NON
				hideQuitDialog();
				break;

			case App.ID_BTN_MENU_GTV: // AD
				App.promotion("ThunderBear", "AppOfDay");
				break;

			case App.ID_BTN_MENU_EDITOR: // editor
				// Hides the banner, then builds the shared ScenePlay through the loading stages.
				call(1);
				// Editor mode sets EDITOR and PLAYER_LOCK and leaves LEVEL_LOCK off. The loading
				// scene is set on the engine directly rather than through App.setScene.
				LevelGenerator.EDITOR = true;
				LevelGenerator.PLAYER_LOCK = true;
				LevelGenerator.LEVEL_LOCK = false;
				Engine.setScene(App.sceneLoading);
				break;

			case App.ID_BTN_MENU_INAPP:
				Engine.track("menu/shop");
				App.setScene(App.sceneShop);
				break;

			case App.ID_BTN_MENU_ACHIEVEMENTS:
				Engine.track("menu/ach");
				App.setScene(App.sceneAchievements);
				break;

			case App.ID_BTN_QUIT_MOREGAMES: // More games
				Engine.track("menu/moregames");
				if (Util.isGoogleTV()) {
					App.marketOtherGames();
				} else {
					// Unlike the menu's more-games button, the quit dialog's button starts the
					// before-exit activity when not on Google TV.
					Engine.getContext().startActivity(new Intent(Engine.getContext(), MMUSIABeforeExitActivity.class));
				}
				break;
			case App.ID_BTN_MENU_BETA: // Beta test
				Engine.track("menu/betatest");
				Util.openUrl(
						Engine.getContext(),
						"https://docs.google.com/a/studio.example/spreadsheet/viewform?formkey=FORM_KEY_PLACEHOLDER");
				break;
			}
		}
	}

	@Override
	public void onCall(int id, Object params) {
		// Ids outside 0 to 3 fall through without any effect.
		switch (id) {
		case 0: // show banner
			App.showAdBanner();
			break;

		case 1: // hide banner
			App.hideAdBanner();
			break;
		case 2: // show square
			App.showAdSquare();
		break;
		
		case 3: // hide square
			App.hideAdSquare();
		break;	
		}
	}
}
