/*
 * Builds the settings screen, with a logo, a title, sound and tutorial labels, two toggle
 * checkboxes and an About button. Each checkbox is an anonymous subclass whose touch-up handler
 * flips a global App flag, saves progress, updates its own on/off image and plays a click.
 * Touch-down is overridden to do nothing, so only the release triggers a change. onEnter sets both
 * boxes from the current flags at the end, and onLeave frees the loaded resources.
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
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.CheckBox;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.Mus;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;

public class LayoutSettings extends Container {

	Background bg;

	boolean quitBack = false;

	public UIButton btnAbout;

	private PositionableLayer logo;

	private Text lblSettings;
	private Text lblSound;
	private Text lblTuto;

	CheckBox cbSound;
	CheckBox cbTuto;

	private TextStyleStroked lblStyle;

	public void onEnter() {
		logo = new PositionableLayer(Engine.scalei(5), Engine.scalei(50), 324, 1.f);

		bg = Background.createFromK(35);
		addChild(bg);

		addChild(logo);

		lblSettings = Text.create(Engine.getResString(R.string.res_settings));
		lblSettings.setStyle(App.styleTitle);

		lblStyle = new TextStyleStroked();
		lblStyle.setStrokeWidth(Engine.scalei(1));
		lblStyle.setStrokeColor(Color.rgb(0, 0, 0));
		// Dutch, Russian and Swedish get smaller label text (18 instead of 30 scaled units).
		if (Engine.getLanguage().equals("nl") || Engine.getLanguage().equals("ru") || Engine.getLanguage().equals("sv")){
			lblStyle.setSize(Engine.scalei(18));
		}else{
			lblStyle.setSize(Engine.scalei(30));
		}
		lblStyle.setColor(Color.rgb(255, 255, 255));
		lblStyle.setTypeface(Engine.getParameters().getDefaultTypeface());

		lblSound = Text.create(Engine.getResString(R.string.sound));
		lblTuto = Text.create(Engine.getResString(R.string.tutorial));

		lblSound.setStyle(lblStyle);
		lblTuto.setStyle(lblStyle);

		// Both checkboxes show layer 294 when on and 293 when off.
		cbSound = new CheckBox() {

			@Override
			protected Layer getOn() {
				return LayerManager.get(294);
			}

			@Override
			protected Layer getOff() {
				return LayerManager.get(293);
			}

			@Override
			public void onTouchUp(int x, int y) {

				// The single sound flag controls effects and music together, and the menu track is
				// resumed or paused right away so the change is heard on this screen.
				App.sound = !App.sound;
				Engine.setSFXEnabled(App.sound);
				Engine.setMusicEnabled(App.sound);

				if (App.sound)
					Mus.resume(Mus.MUS_MENU);
				if (!App.sound)
					Mus.pause(Mus.MUS_MENU);

				// Saves after every toggle so the choice persists.
				ManagerProgress.save();

				setActive(App.sound);
				
				// The click plays after the engine's effects setting has changed, using the new
				// state.
				Sfx.play(App.SOUND_BUTTON_ON);
				
				// The base handler runs last, after the flag, the save and the checkbox state have
				// been updated.
				super.onTouchUp(x, y);
			}

			@Override
			public void onTouchDown(int x, int y) {

			}

		};
		cbSound.setX(Engine.scalei(410));
		cbSound.setY(Engine.scalei(90f));

		cbTuto = new CheckBox() {

			@Override
			protected Layer getOn() {
				return LayerManager.get(294);
			}

			@Override
			protected Layer getOff() {
				return LayerManager.get(293);
			}

			@Override
			public void onTouchUp(int x, int y) {

				// Flips only the tutorial flag; the click plays the on or off sound to match the
				// new state.
				App.showTuto = !App.showTuto;
				ManagerProgress.save();

				setActive(App.showTuto);

				if (App.showTuto)
					Sfx.play(App.SOUND_BUTTON_ON);
				if (!App.showTuto)
					Sfx.play(App.SOUND_BUTTON_OFF);
				
				super.onTouchUp(x, y);
			}

			@Override
			public void onTouchDown(int x, int y) {

			}

		};
		cbTuto.setX(Engine.scalei(410));
		cbTuto.setY(Engine.scalei(140));

		addChild(cbTuto);
		addChild(cbSound);

		// The About button is placed left of the horizontal centre by a fixed scaled offset, 80
		// scaled units above the bottom.
		btnAbout = new UIButton(Engine.getResString(R.string.res_about), Engine.getVirtualWidth() / 2 - Engine.scalei(101.111115f), Engine.getVirtualHeight()
				- Engine.scalei(80), App.ID_SETTINGS_ABOUT, 299, 299);

		addChild(btnAbout);

		// Sets both boxes from the saved flags so they open in the right state, since their
		// handlers only change them on touch.
		cbSound.setActive(App.sound);
		cbTuto.setActive(App.showTuto);

	}

	/**
	 * The labels sit to the left of their checkboxes, at x = 250 against x = 410, and about 10
	 * units lower.
	 */
	public void onRender() {
		super.onRender();
		lblSound.drawXY(Engine.scalei(250), Engine.scalei(100f));
		lblTuto.drawXY(Engine.scalei(250), Engine.scalei(150f));

		lblSettings.drawXY(Engine.scalei(150), 0);

	}

	/**
	 * Releases everything created in onEnter, including the layer held by the logo wrapper.
	 */
	public void onLeave() {
		logo.layer.free();
		bg.getLayer().free();

		if (lblSettings != null)
			lblSettings.free();
		if (lblSound != null)
			lblSound.free();
		if (lblTuto != null)
			lblTuto.free();

		btnAbout.deAllocate();
		cbSound.deAllocate();
		cbTuto.deAllocate();

	}

}
