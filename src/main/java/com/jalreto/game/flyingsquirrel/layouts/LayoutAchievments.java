/*
 * The achievements screen builds one scrollable row per non-null achievement and draws it over
 * pulsing backgrounds, a title, a scroll bar and an animated squirrel. onEnter must run before the
 * other methods, because it loads every layer, reloads the achievement data and creates the rows.
 * scroll() clamps a drag delta and adds it to a pending amount. onAction then drains that amount
 * in eased steps into each row's scrollY, alongside the squirrel and tint animations. onLeave
 * frees everything loaded in onEnter and removes the rows.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.AchievmentButton;
import com.jalreto.game.flyingsquirrel.Achievments;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.Mus;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.scenes.SceneAchievements;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class LayoutAchievments extends Container {

	Layer bg;
	Layer bg_100;
	Layer bg_40_down;

	int actualFrame;
	long lastFrameTime;
	Layer[] squirrel = new Layer[4];

	public AchievmentButton btnAchievments;
	private Text logoText;

	private int limitY;

	Layer scrollBar, scrollLevel;
	/**
	 * The rows created by build, kept so that scrolling and onLeave can reach them apart from
	 * other children.
	 */
	Vector<AchievementsMenuItem> ach;

	public LayoutAchievments() {
	}

	private final int startItemsX = Engine.scalei(12);
	private final int startItemsY = Engine.scalei(50);
	private final int endItemsY = Engine.scalei(40);
	private final int spacingY = 1;
	private final int itemHeight = Engine.scalei(58);

	float color = 0.9f;
	final float step3 = 0.003f;
	int direction3 = -1;
	protected final float maxColor = 1f;
	protected final float minColor = 0.6f;

	final float FULL_ANIM_DELAY = 300;
	protected final float maxX = 300f;
	protected final float minX = 100f;
	protected float actualX = 100f;
	int direction = 1;
	final float step = 1f;
	int scrollStep = 1;
	float scrollPercent;

	final float zoomSquirrel = 1.2f;

	/**
	 * Scroll distance not yet applied to the rows. scroll() adds to it and onAction moves it
	 * toward zero.
	 */
	int scrolling;
	/**
	 * Total clamped scroll offset. It is 0 at the top and negative when scrolled down.
	 */
	int actualScrollY = 0;

	public void onEnter() {

		logoText = Text.create();
		logoText.setText(Engine.getResString(R.string.achievemnts));
		logoText.setStyle(App.styleTitle);

		bg = LayerManager.get(39);
		bg_100 = LayerManager.get(40);
		bg_40_down = LayerManager.get(41);
		scrollBar = LayerManager.get(272);
		scrollLevel = LayerManager.get(270);

		// The list must exist before build() fills it.
		ach = new Vector<AchievementsMenuItem>();

		App.achievments.reload();
		build();
		squirrel[0] = LayerManager.get(222);
		squirrel[1] = LayerManager.get(223);
		squirrel[2] = LayerManager.get(224);
		squirrel[3] = LayerManager.get(225);

		btnAchievments = new AchievmentButton("", Engine.scalei(400), Engine.scalei(0), -1, 301, 301);

		if (!Mus.isPlaying(Mus.MUS_MENU)) {
			Mus.resume(Mus.MUS_MENU);
			Mus.pause(Mus.MUS_GAME1);
			Mus.pause(Mus.MUS_GAME2);
			Mus.pause(Mus.MUS_GAME3);

		}

		addChild(btnAchievments);

	}

	private void build() {
		int itemListNumber = 0;

		// Null entries are skipped and do not use a slot, so row positions stay contiguous.
		for (Achievments.Achievment achievment : App.achievments.achievments) {
			if (achievment != null) {

				AchievementsMenuItem achievementMenuItem = new AchievementsMenuItem(
						achievment.number, achievment.description,
						achievment.done, 55, startItemsX, startItemsY
								+ itemHeight * itemListNumber
								+ itemListNumber * spacingY, itemListNumber);

				ach.add(achievementMenuItem);
				addChild(achievementMenuItem);
				itemListNumber++;
			}
		}
		// Total content height. With unscaled values and 3 rows this is 50 + 58×3 + 2×1 + 40 =
		// 266.
		limitY = startItemsY + itemHeight * itemListNumber + (itemListNumber - 1) * spacingY + endItemsY;
	}

	@Override
	public void onAction() {
		super.onAction();

		// Animations and scrolling freeze while the scene is in transition.
		if (((SceneAchievements) App.sceneAchievements).inTransition())
			return;

		// The squirrel frame advances every 300 ms, and the check below wraps it from 4 back to 0.
		if (System.currentTimeMillis() - lastFrameTime > FULL_ANIM_DELAY) {
			actualFrame++;
			lastFrameTime = System.currentTimeMillis();
		}

		// The squirrel drifts horizontally and bounces between 100 and 300 at one unit per 33 time
		// units of frame time.
		actualX += direction * step * Timer.getTPF() / 1000 / 0.033f;
		if (actualX > maxX) {
			actualX = maxX;
			direction *= -1;
		}
		if (actualX < minX) {
			actualX = minX;
			direction *= -1;
		}
		if (actualFrame > 3) {
			actualFrame = 0;
		}

		color += direction3 * step3 * Timer.getTPF() / 1000 / 0.033f;
		if (color > maxColor) {
			color = maxColor;
			direction3 *= -1;
		}
		if (color < minColor) {
			color = minColor;
			direction3 *= -1;
		}

		int oldScrolling = scrolling;
		if (scrolling != 0) {
			// Each frame moves one sixteenth of what remains, at least 1 in the scroll direction.
			// For example, 100 gives a step of 6 and leaves 94, while 10 gives 0, raised to 1, and
			// leaves 9.
			scrollStep = (int) ((float) scrolling / 16);
			if (scrolling > 0 && (scrollStep < 1))
				scrollStep = 1;
			if (scrolling < 0 && (scrollStep > -1))
				scrollStep = -1;
			if (scrolling > 0)
				scrolling -= scrollStep;
			if (scrolling < 0)
				scrolling -= scrollStep;
			// If a step crossed zero, the remaining amount is used as the step and the pending
			// scroll ends.
			if (oldScrolling > 0 && scrolling < 0) {
				scrollStep = oldScrolling;
				scrolling = 0;
			}
			if (oldScrolling < 0 && scrolling > 0) {
				scrollStep = oldScrolling;
				scrolling = 0;
			}
			if (ach != null)
				for (AchievementsMenuItem achievementsMenuItem : ach) {
					achievementsMenuItem.scrollY += scrollStep;
				}

		}

		// The ratio is 0 at the top and grows as actualScrollY goes further negative. The divisor
		// includes endItemsY.
		scrollPercent = ((float) actualScrollY / (float) (-limitY
				+ Engine.getVirtualHeight() - endItemsY));
	}

	public void reset() {

	}

	@Override
	public void onRender() {
		// The base background is drawn before the rows (super.onRender) and the other layers after
		// them, so the top and bottom bands cover rows scrolled under them.
		bg.drawXYWHC(0, 0, bg.getWidth(), bg.getHeight(), color, color, color, 1);
		super.onRender();
		bg_100.drawXYWHC(0, 0, bg_100.getWidth(), bg_100.getHeight(), color,
				color, color, 1);
		bg_40_down.drawXYWHC(0, Engine.getVirtualHeight() - Engine.scalei(20),
				bg_40_down.getWidth(), bg_40_down.getHeight(), color, color,
				color, 1);
		logoText.drawXYWHC(Engine.scalei(50), Engine.scalei(15),
				(int) logoText.getWidth(), (int) logoText.getHeight(), color,
				color, color, 1);
		scrollBar.drawXY(Engine.scalei(5), Engine.scalei(45));
		// The marker is placed along the bar's height in proportion to scrollPercent.
		scrollLevel.drawXYAZ(
				Engine.scalei(5) + scrollBar.getWidth() / 2,
				(int) (Engine.scalei(45) + scrollBar.getHeight()
						* scrollPercent), 0, 1);

		// The current frame is drawn so that its scaled height sits above the screen's bottom
		// edge.
		squirrel[actualFrame].drawXYAZB((int) (Engine.scalei(50) + actualX),
				(int) (Engine.getVirtualHeight() - squirrel[actualFrame]
						.getHeight() / 2 * zoomSquirrel), 0, zoomSquirrel, 1f);
		btnAchievments.onRender();

	}

	public void onLeave() {
		bg.free();
		bg_100.free();
		bg_40_down.free();
		squirrel[0].free();
		squirrel[1].free();
		squirrel[2].free();
		squirrel[3].free();
		if (logoText != null)
			logoText.free();
		scrollBar.free();
		scrollLevel.free();
		btnAchievments.deAllocate();

		// Each row is freed and detached so that no freed layer is rendered again.
		for (AchievementsMenuItem a : ach) {
			a.deAllocate();
			removeChild(a);
		}
	}

	/**
	 * The delta is clamped so actualScrollY stays between -limitY + the virtual height and 0. For
	 * example, at -10 a delta of 30 becomes 10 and lands on 0.
	 */
	public void scroll(int delta) {
		float deltaF = delta / 1f;
		if (actualScrollY + deltaF > 0)
			deltaF = -actualScrollY;
		if (actualScrollY + deltaF < -limitY + Engine.getVirtualHeight())
			deltaF = -limitY + Engine.getVirtualHeight() - actualScrollY;
		actualScrollY += (int) deltaF;
		// Only the clamped amount is queued, so the rows follow actualScrollY.
		scrolling += (int) deltaF;
	}

}
