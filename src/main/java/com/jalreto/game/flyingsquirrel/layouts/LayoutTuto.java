/*
 * Runs a six-page tutorial screen. onEnter builds the stroked label styles, the captions, the
 * background and page layers, the skip and next buttons, and a checkbox that flips App.showTuto
 * and saves it through ManagerProgress. The page number `actual` drives everything else: onRender
 * picks the caption from it, and nextTuto and previousTuto step it, swap the page layer and attach
 * or detach the arrow buttons at the ends. onRenderProc draws the backgrounds and the current page
 * under the caption for the checkbox. onEnter must run before rendering or navigation, and onLeave
 * frees what it built.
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
import com.jalreto.game.flyingsquirrel.CheckBox;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.UIButtonBump;

public class LayoutTuto extends Container {
	// used to choose which tuto to display
	int actual = 1;

	// labels
	private Text tuto3TextCollect, tuto3TextAvoid, tutoJump, tutoGlide, tutoFly, showNextTimeText;

	/**
	 * actualTuto holds the layer of the current page; navigation frees it before loading the next
	 * page's layer.
	 */
	public Layer actualTuto, backGround, backGround0;
	public UIButton previousTuto, nextTuto;
	public UIButtonBump skip;
	private Text pageNumberText;
	private TextStyleStroked lblStyleGreen, lblStyleOrange, lblStyleRed;
	CheckBox showNextTimeCB;

	public void onEnter() {
		// Resetting here makes every entry start at page 1, which matches the page layer loaded
		// below and the "1/6" counter.
		actual = 1;
		lblStyleGreen = new TextStyleStroked();
		lblStyleGreen.setStrokeWidth(Engine.scalei(1));
		lblStyleGreen.setStrokeColor(Color.rgb(0, 0, 0));
		// Language codes ru, hu and el get size 20 instead of 30; the orange and red styles below
		// repeat the same test.
		if ((!Engine.getLanguage().equals("ru")) && (!Engine.getLanguage().equals("hu"))
				&& (!Engine.getLanguage().equals("el")))
			lblStyleGreen.setSize(Engine.scalei(30));
		else
			lblStyleGreen.setSize(Engine.scalei(20));
		lblStyleGreen.setColor(Color.rgb(24, 178, 0));
		lblStyleGreen.setTypeface(Engine.getParameters().getDefaultTypeface());

		lblStyleOrange = new TextStyleStroked();
		lblStyleOrange.setStrokeWidth(Engine.scalei(1));
		lblStyleOrange.setStrokeColor(Color.rgb(0, 0, 0));
		if ((!Engine.getLanguage().equals("ru")) && (!Engine.getLanguage().equals("hu"))
				&& (!Engine.getLanguage().equals("el")))
			lblStyleOrange.setSize(Engine.scalei(30));
		else
			lblStyleOrange.setSize(Engine.scalei(20));
		lblStyleOrange.setColor(Color.rgb(255, 141, 40));
		lblStyleOrange.setTypeface(Engine.getParameters().getDefaultTypeface());

		lblStyleRed = new TextStyleStroked();
		lblStyleRed.setStrokeWidth(Engine.scalei(1));
		lblStyleRed.setStrokeColor(Color.rgb(0, 0, 0));
		if ((!Engine.getLanguage().equals("ru")) && (!Engine.getLanguage().equals("hu"))
				&& (!Engine.getLanguage().equals("el")))
			lblStyleRed.setSize(Engine.scalei(30));
		else
			lblStyleRed.setSize(Engine.scalei(20));
		lblStyleRed.setColor(Color.rgb(233, 57, 22));
		lblStyleRed.setTypeface(Engine.getParameters().getDefaultTypeface());

		// A local white style of size 25 with no language switch, shared by the checkbox caption
		// and the page counter.
		TextStyleStroked tuto3NumberStyle = new TextStyleStroked();
		tuto3NumberStyle.setStrokeWidth(Engine.scalei(1));
		tuto3NumberStyle.setStrokeColor(Color.rgb(0, 0, 0));
		tuto3NumberStyle.setSize(Engine.scalei(25));
		tuto3NumberStyle.setColor(Color.rgb(255, 255, 255));
		tuto3NumberStyle.setTypeface(Engine.getParameters().getDefaultTypeface());

		showNextTimeText = Text.create(Engine.getResString(R.string.showNextTime));
		showNextTimeText.setStyle(tuto3NumberStyle);

		tuto3TextCollect = Text.create(Engine.getResString(R.string.tuto3collect));
		tuto3TextCollect.setStyle(lblStyleGreen);

		tuto3TextAvoid = Text.create(Engine.getResString(R.string.tuto3avoid));
		tuto3TextAvoid.setStyle(lblStyleRed);

		tutoJump = Text.create(Engine.getResString(R.string.tutojump));
		tutoJump.setStyle(lblStyleOrange);

		backGround = LayerManager.get(273);
		backGround0 = LayerManager.get(43);
		actualTuto = LayerManager.get(279);

		tutoGlide = Text.create(Engine.getResString(R.string.tutoglide));
		tutoGlide.setStyle(lblStyleOrange);

		tutoFly = Text.create(Engine.getResString(R.string.tutofly));
		tutoFly.setStyle(lblStyleOrange);

		// Only skip and next are attached now; previousTuto is created but becomes a child only
		// once the user leaves page 1.
		nextTuto = new UIButton("", Engine.scalei(424), Engine.scalei(120), App.ID_TUTO_NEXT,
				277, 277);
		previousTuto = new UIButton("", Engine.scalei(20), Engine.scalei(120), App.ID_TUTO_PREVIOUS,
				274, 274);
		skip = new UIButtonBump("", Engine.getVirtualWidth() - Engine.scalei(70),
				Engine.getVirtualHeight() - Engine.scalei(70), App.ID_TUTO_SKIP, 183,
				183, 0.8F, 1.0F, 0.01F);

		addChild(skip);
		addChild(nextTuto);

		// The total of 6 pages is written out here and again in nextTuto, previousTuto and their
		// bound checks.
		pageNumberText = Text.create(String.valueOf(actual) + "/" + 6);
		pageNumberText.setStyle(tuto3NumberStyle);

		// Touch down does nothing; touch up flips the global flag, shows the new state and saves
		// progress before the superclass handling runs.
		showNextTimeCB = new CheckBox() {
			@Override
			protected Layer getOn() {
				return LayerManager.get(294);
			}

			@Override
			protected Layer getOff() {
				return LayerManager.get(293);
			}

			@Override
			public void onTouchDown(int x, int y) {
			}

			@Override
			public void onTouchUp(int x, int y) {
				App.showTuto = !App.showTuto;
				setActive(App.showTuto);
				ManagerProgress.save();
				super.onTouchUp(x, y);
			}

		};
		showNextTimeCB.setX(Engine.scalei(20));
		showNextTimeCB.setY(Engine.getVirtualHeight() - Engine.scalei(52.0F));
		// The box starts out showing the stored flag, so it reflects the user's earlier choice.
		showNextTimeCB.setActive(App.showTuto);
		addChild(showNextTimeCB);

	}

	@Override
	public void onRenderProc() {
		super.onRenderProc();
		// Later draws cover earlier ones: backGround0 first, then backGround, then the page image,
		// all centred on the virtual screen.
		backGround0.drawXYAZ(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 1);
		backGround.drawXYAZ(Engine.getVirtualWidth() / 2, Engine.getVirtualHeight() / 2, 0, 2);
		actualTuto.drawXYAZ(Engine.getVirtualWidth() / 2,
				Engine.getVirtualHeight() / 2, 0, 1);
		showNextTimeText.drawXY(Engine.scalei(60), Engine.getVirtualHeight() - Engine.scalei(45.0F));
	}

	@Override
	public void onRender() {
		super.onRender();
		pageNumberText.drawXY(Engine.scalei(22), Engine.scalei(36));

		// Each page selects its caption from `actual`; page 3 shows two captions side by side at
		// scaled x 100 and 280, and the other pages show one at x 200.
		if (actual == 1) {
			tuto3TextCollect.drawXYWHB(Engine.scalei(200), Engine.scalei(85), (int) tuto3TextCollect.getWidth(),
					(int) tuto3TextCollect.getHeight());
		}
		if (actual == 2) {
			tutoJump.drawXYWHB(Engine.scalei(200), Engine.scalei(85), (int) tutoJump.getWidth(),
					(int) tutoJump.getHeight());
		}

		if (actual == 3) {
			tuto3TextAvoid.drawXYWHB(Engine.scalei(280), Engine.scalei(85), (int) tuto3TextAvoid.getWidth(),
					(int) tuto3TextAvoid.getHeight());
			tuto3TextCollect.drawXYWHB(Engine.scalei(100), Engine.scalei(85), (int) tuto3TextCollect.getWidth(),
					(int) tuto3TextCollect.getHeight());
		}

		if (actual == 4) {
			tuto3TextAvoid.drawXYWHB(Engine.scalei(200), Engine.scalei(85), (int) tuto3TextAvoid.getWidth(),
					(int) tuto3TextAvoid.getHeight());
		}
		if (actual == 5) {
			tutoGlide.drawXYWHB(Engine.scalei(200), Engine.scalei(85), (int) tutoGlide.getWidth(),
					(int) tutoGlide.getHeight());
		}
		if (actual == 6) {
			tutoFly.drawXYWHB(Engine.scalei(200), Engine.scalei(85), (int) tutoFly.getWidth(),
					(int) tutoFly.getHeight());
		}

	}

	/**
	 * Releases everything onEnter created, so onEnter has to run again before this layout renders.
	 */
	public void onLeave() {
		backGround.free();
		actualTuto.free();
		backGround0.free();
		if (pageNumberText != null)
			pageNumberText.free();

		nextTuto.deAllocate();
		previousTuto.deAllocate();
		skip.deAllocate();
		if (tuto3TextAvoid != null)
			tuto3TextAvoid.free();
		if (tuto3TextCollect != null)
			tuto3TextCollect.free();
		if (tutoJump != null)
			tutoJump.free();
		if (tutoGlide != null)
			tutoGlide.free();
		if (tutoFly != null)
			tutoFly.free();
		if (showNextTimeText != null)
			showNextTimeText.free();
		showNextTimeCB.deAllocate();
	}

	/**
	 * Example from page 5: it frees page 5's layer, sets actual to 6, shows "6/6", removes the
	 * next button and loads layer 280. On page 6 the call does nothing.
	 */
	public void nextTuto() {
		if (actual != 6) {
			actualTuto.free();
			actual++;
			pageNumberText.setText(String.valueOf(actual) + "/" + 6);
			// The back button appears exactly when the user leaves page 1.
			if (actual == 2) {
				addChild(previousTuto);
			}
			if (actual == 6) {
				removeChild(nextTuto);
			}

			if (actual == 1) {
				actualTuto = LayerManager.get(279);
			}
			if (actual == 2) {
				actualTuto = LayerManager.get(282);
			}
			if (actual == 3) {
				actualTuto = LayerManager.get(284);
			}
			if (actual == 4) {
				actualTuto = LayerManager.get(278);
			}
			if (actual == 5) {
				actualTuto = LayerManager.get(281);
			}
			if (actual == 6) {
				actualTuto = LayerManager.get(280);
			}
		}

	}

	/**
	 * Example from page 6: it frees the layer, sets actual to 5, re-adds the next button, shows
	 * "5/6" and loads layer 281. On page 1 the call does nothing.
	 */
	public void previousTuto() {
		if (actual != 1) {
			actualTuto.free();
			actual--;

			if (actual == 1) {
				removeChild(previousTuto);
			}
			if (actual == 5) {
				addChild(nextTuto);
			}

			pageNumberText.setText(String.valueOf(actual) + "/" + 6);
			if (actual == 1) {
				actualTuto = LayerManager.get(279);
			}
			if (actual == 2) {
				actualTuto = LayerManager.get(282);
			}
			if (actual == 3) {
				actualTuto = LayerManager.get(284);
			}
			if (actual == 4) {
				actualTuto = LayerManager.get(278);
			}
			if (actual == 5) {
				actualTuto = LayerManager.get(281);
			}
			if (actual == 6) {
				actualTuto = LayerManager.get(280);
			}
		}
	}

}
