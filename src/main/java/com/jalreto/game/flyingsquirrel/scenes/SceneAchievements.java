/*
 * Shows the achievements layout and lets the player scroll it with a vertical drag. Each entry
 * builds a fresh layout and clears the new-achievement flag. Touch-down records a position, and
 * each move scrolls by the change since then. The scene registers for touches in onActionProc. A
 * back press only sets a flag, which onAction turns into a switch to the menu.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import com.elrinix.Engine;
import com.elrinix.interfaces.ITouchable;
import com.jalreto.game.flyingsquirrel.Achievments;
import com.jalreto.game.flyingsquirrel.ActivitySquirrel;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.layouts.LayoutAchievments;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class SceneAchievements extends TransitionScene implements UIButton.OnDispatchTouchDownListener, ITouchable  {

	boolean backButton;
	private LayoutAchievments layout;
	int xDown, yDown;
	boolean move = false;
	
	@Override
	public void onEnter() {
		super.onEnter();
		removeAllChildren();

		layout = new LayoutAchievments();
		layout.onEnter();
		addChild(layout);

		backButton = false;
		// Clearing this on entry marks pending achievements as seen once the player opens this
		// screen.
		Achievments.newAch = false;
	}

	@Override
	public void onAction() {
		super.onAction();
		Timer.update();
		// The flag is reset before switching, so one back press triggers exactly one scene change
		// on the next action tick.
		if (backButton) {
			backButton = false;
			App.setScene(App.sceneMenu);
		}
	}

	@Override
	public void onBackButton() {
		backButton = true;
	}

	@Override
	public void onDispatchTouchDown(int id) {
		if (!inTransition()) {
			call(0);
		}
	}

	@Override
	public void onLeave() {
		super.onLeave();
		layout.onLeave();
	}

	@Override
	public void onCall(int id, Object params) {
		ActivitySquirrel.showAbout();
		super.onCall(id, params);
	}
	
	@Override
	public boolean onProcessTouchDown(int x, int y) {
		if (!inTransition()) {
			xDown = x;
			yDown = y;
		}
		return false;
	}

	@Override
	public boolean onProcessTouchMove(int tx, int ty) {
		if (!inTransition()) {
			// Scrolls by the vertical change since the last point, and updating yDown makes each
			// move incremental. For example, down at y=200 then a move to y=230 scrolls by 30, and
			// a next move to y=235 scrolls by 5; horizontal motion is ignored.
			layout.scroll(ty - yDown);
			xDown = tx;
			yDown = ty;
		}
		return false;
	}

	@Override
	public boolean onProcessTouchUp(int x, int y) {
		if (!inTransition()) {
		}
		return false;
	}
	
	@Override
	public void onActionProc() {
		super.onActionProc();
    	Engine.addTouchListener(this);
	}
}
