/*
 * Shows the settings screen, rebuilding its layout on every entry. The back button only sets a
 * flag that the next onAction turns into the move to the menu. The About button calls id 0 unless
 * a transition is running, and onCall shows the About screen for any id before passing the call
 * on.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import com.jalreto.game.flyingsquirrel.ActivitySquirrel;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.layouts.LayoutSettings;

public class SceneSettings extends TransitionScene implements UIButton.OnDispatchTouchDownListener {

	private LayoutSettings layout;
	boolean backButton = false;

	public SceneSettings() {
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		this.removeAllChildren();
		this.layout = new LayoutSettings();
		this.layout.onEnter();
		this.layout.btnAbout.setTouchDownListener(this);
		this.addChild(this.layout);
		backButton = false;
	}

	@Override
	public void onAction() {
		super.onAction();
		if (this.backButton) {
			this.backButton = false;
			App.setScene(App.sceneMenu);
		}
	}

	@Override
	public void onLeave() {
		super.onLeave();
		this.layout.onLeave();
	}

	@Override
	public void onBackButton() {
		// The scene change is deferred to onAction instead of happening inside the back handler.
		this.backButton = true;
	}

	@Override
	public void onDispatchTouchDown(int id) {
		if (!inTransition()) {
			switch (id) {
			case App.ID_SETTINGS_ABOUT:
				call(0);
				break;
			}
		}
	}

	@Override
	public void onCall(int id, Object params) {
		ActivitySquirrel.showAbout();
		super.onCall(id, params);
	}
}
