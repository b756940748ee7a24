/*
 * Loading scene that rebuilds its layout on every entry and releases it on leave. It ignores back
 * presses and button touches.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import com.elrinix.node.Scene;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.layouts.LayoutLoading;

public class SceneLoading extends Scene implements UIButton.OnDispatchTouchDownListener {
	
	public LayoutLoading layout;

	@Override
	public void onEnter() {
		super.onEnter();
		removeAllChildren();
		layout = new LayoutLoading();
		layout.onEnter();
		addChild(layout);
	}

	@Override
	public void onLeave() {
		super.onLeave();
		layout.onLeave();
	}

	@Override
	public void onBackButton() {
	}

	@Override
	public void onDispatchTouchDown(int id) {
	}

	@Override
	public void onCall(int id, Object params) {
		// Id 0 shows the ad banner and id 1 hides it; any other id does nothing.
		switch (id){
		case 0:
			App.showAdBanner();
		break;
		
		case 1:
			App.hideAdBanner();
		break;
		}
	}
}
