/*
 * A base activity that passes each lifecycle, key and window-focus event to the static Engine
 * hooks, always after calling the framework's own handler first. For key events, Engine gets the
 * first chance, and the framework handler runs only when Engine returns false. The options menu is
 * a MenuEx that is built once, prepared again on every request, and shown in a MenuDialog.
 * Subclasses override the empty menu and ads hooks.
 */
package com.elrinix;

import android.os.Bundle;
import android.view.KeyEvent;

import com.elrinix.menus.MenuDialog;
import com.elrinix.menus.MenuEx;
import com.elrinix.menus.MenuItemEx;

public class Activity extends android.app.Activity {

	// MENU
	protected MenuEx _menu;
	
	///////////////////////////////////////////////////////////////////////////////
	// EVENTS
	///////////////////////////////////////////////////////////////////////////////
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Engine.onActivityCreate(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		Engine.onActivityDestroy();
	}

	@Override protected void onPause() {
		super.onPause();
		Engine.onActivityPause();
	}

	@Override protected void onResume() {
		super.onResume();
		Engine.onActivityResume();
		
	}

	@Override protected void onStart() {
		super.onStart();
		Engine.onActivityStart();
	}

	@Override protected void onStop() {
		super.onStop();
		Engine.onActivityStop();
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If Engine returns true, the event is consumed and the framework's default key handling,
		// such as Back, is skipped.
		return Engine.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		return Engine.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Engine.onWindowFocusChanged(hasFocus);
	}
	
	protected void onUnityAds_VideoCompleted(String rewardItemKey, boolean skipped) { }
	protected void onUnityAds_Hide() { }
	
	///////////////////////////////////////////////////////////////////////////////
	// MENU
	///////////////////////////////////////////////////////////////////////////////

	public boolean onCreateOptionsMenu(MenuEx menu) { return true; }
	public boolean onPrepareOptionsMenu(MenuEx menu) { return true; }
	public boolean onOptionsItemSelected(MenuItemEx item) { return true; }

	///////////////////////////////////////////////////////////////////////////////
	// METHOD
	///////////////////////////////////////////////////////////////////////////////

	public final void raiseOnPause() {
		// This fires Engine's pause hook without an Android lifecycle change, and super is not
		// called.
		Engine.onActivityPause();
	}

	public final void raiseOnResume() {
		Engine.onActivityResume();
	}

	public final MenuEx getMenu() {
		return _menu;
	}
	
	public final void showOptionsMenu() {
		// The menu is created lazily, so onCreateOptionsMenu runs only on the first call, and
		// later calls reuse the same items.
		if (_menu == null) { _menu = new MenuEx(); onCreateOptionsMenu(_menu); }
		// Preparing runs on every show, so visibility changes made here take effect each time.
		onPrepareOptionsMenu(_menu);
		// If no item is visible, no dialog appears.
		if (_menu.hasVisibleItems() == true) new MenuDialog(this, _menu).show();
	}
}
