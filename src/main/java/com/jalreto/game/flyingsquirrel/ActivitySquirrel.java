/*
 * Runs as the game's Android activity. It builds an options menu with quit, MMUSIA, about and
 * privacy-policy items, and pauses the game or the Timer while that menu is open. On create it
 * migrates saved progress when the stored version name differs from the running one, shows the
 * about dialog after an update, and may ask for a rating. Prefs holds the shared state: the game
 * count, the asked count, the never-ask flag and the last version. Activity pause and resume are
 * passed to ScenePlay or to the menus, depending on the current scene.
 */
package com.jalreto.game.flyingsquirrel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elrinix.Activity;
import com.elrinix.Engine;
import com.elrinix.utils.MarketUtils;
import com.jalreto.game.flyingsquirrel.scenes.SceneLoading;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;
import com.jalreto.mmusia.MMUSIA;

public final class ActivitySquirrel extends Activity {
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The ids given here (2, 0, 3, 4) are the values switched on in onOptionsItemSelected, so
		// the two places must change together.
		menu.add(0, 2, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
		menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, 3, 0, String.format(Engine.getResString(R.string.about_title), Engine.getResString(R.string.app_name)))
				.setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, 4, 0, Engine.getResString(R.string.PrivacyPolicy)).setIcon(android.R.drawable.ic_menu_mapmode);

		return (true);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Opening the menu during play pauses the game only when ScenePlay.mode is MODE_PLAY. In other
		// scenes it stops the Timer instead.
		if (Engine.getScene() instanceof ScenePlay) {

			if (ScenePlay.mode == ScenePlay.MODE_PLAY) {
				((ScenePlay) Engine.getScene()).pause();
			}
		} else {
			Timer.stopTimer();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
		// Only non-play scenes restart the Timer here. A ScenePlay that onPrepareOptionsMenu
		// paused stays paused when the menu closes.
		if (Engine.getScene() instanceof ScenePlay) {

		} else {
			Timer.restartTimer();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			Engine.Quit();
			break;
		case 2:
			MMUSIA.launch(this, 0);
			break;
		case 3:
			showAbout();
			break;
		case 4:
			Engine.showPrivacyPolicy();
			break;
		default:

			break;
		}

		return true;

	}

	public void incrementRating() {
		// Prefs are reloaded before the increment, so the count is added to what loadPreferences
		// returns, and the new count is saved at once.
		Prefs.loadPreferences(this);
		Prefs.prefGameCount++;
		Prefs.savePreferences(this);
	}

	public void showAsk4RateIfNeeded() {
		// Integer division puts the game count in groups of ten, and the dialog appears once per
		// new group. For example, at 25 games with asked count 1, 25/10 = 2 differs from 1, so it
		// asks and stores 2; at 27 games it stays quiet, and it asks again at 30. No prompt
		// appears before 10 games.
		if (Prefs.prefGameCount / 10 != Prefs.prefAskedMarketCount && Prefs.prefAsk4RateNeverAskAgain == false && Prefs.prefGameCount / 10 > 0) {
			Prefs.prefAskedMarketCount = Prefs.prefGameCount / 10;
			showAsk4Rate();
			// showAsk4Rate returns once the dialog is shown, so the new asked count is saved
			// whichever button is pressed later.
			Prefs.savePreferences(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Prefs.loadPreferences(this);

		// Migrate progress saved by older versions
		if (!Engine.getAppVersionName().equals(Prefs.prefLastVersion) && !Prefs.prefLastVersion.equals("0")) {

			ManagerProgress.init();
			// For 1.0.0 and 1.0.1 the old object stream is tried first. Only if that load fails is
			// progress reset, with 20000 granted and the excuse flag set. The result is saved in
			// both cases.
			if (Prefs.prefLastVersion.equals("1.0.0") || Prefs.prefLastVersion.equals("1.0.1")) {
				if (!ManagerProgress.rawloadOldObjectStream()) {
					ManagerProgress.reset();
					ManagerProgress.giveThemMoney(20000);
					App.showThemExcusesForTheMoneyBug = true;

				}
				ManagerProgress.save();
			}

			// Progress from 1.0.2 is always reset and compensated, with no load attempt.
			if (Prefs.prefLastVersion.equals("1.0.2")) {

				ManagerProgress.reset();
				ManagerProgress.giveThemMoney(20000);

				ManagerProgress.save();
				App.showThemExcusesForTheMoneyBug = true;
			}

		}

		// On Google TV prefLastVersion is never updated here, so the migration check above runs
		// again on every launch there.
		if (!Util.isGoogleTV()) {
			if (!Engine.getAppVersionName().equals(Prefs.prefLastVersion)) {
				// On first use the about dialog is not shown, but the version is still recorded.
				if (!Engine.isFirstUse()) {
					showAbout();
				}
				Prefs.prefLastVersion = Engine.getAppVersionName();
				Prefs.savePreferences(this);
			}
		}

		showAsk4RateIfNeeded();
		App.onCreateAdViews();
	}

	public void showAsk4Rate() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.ask4rate, null);
		Button btnYes = (Button) v.findViewById(R.id.btnAskYes);
		Button btnNo = (Button) v.findViewById(R.id.btnAskNo);
		final android.widget.CheckBox check = (android.widget.CheckBox) v.findViewById(R.id.chkNeverAskAgain);
		check.setChecked(false);

		ad.setView(v);
		ad.setIcon(R.drawable.icon32);
		ad.setCancelable(true);
		ad.setTitle(String.format(Engine.getResString(R.string.about_title), Engine.getResString(R.string.app_name)));
		TextView txtAskRating = (TextView) v.findViewById(R.id.txtAskRating);

		txtAskRating.setText(String.format(Engine.getResString(R.string.ask4rate_text), Engine.getResString(R.string.app_name)));

		// The listeners are attached after show() and capture ald, so each button can dismiss the
		// dialog itself.
		final AlertDialog ald = ad.show();

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ald.dismiss();
				MarketUtils.showMarket();

				// Setting never-ask-again after Yes keeps showAsk4RateIfNeeded from prompting
				// again.
				Prefs.prefAsk4RateNeverAskAgain = true;
				Prefs.savePreferences(ActivitySquirrel.this);
				Engine.getTracker().track("Ask4Rate/Yes");
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ald.dismiss();

				// The checkbox decides: if it is left unchecked, the prompt returns at the next
				// multiple of ten games.
				Prefs.prefAsk4RateNeverAskAgain = check.isChecked();
				Prefs.savePreferences(ActivitySquirrel.this);

				if (Prefs.prefAsk4RateNeverAskAgain) {
					Engine.getTracker().track("Ask4Rate/Later/NeverAgain");
				} else {
					Engine.getTracker().track("Ask4Rate/Later");
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Engine.getScene() instanceof ScenePlay || Engine.getScene() instanceof SceneLoading) {
			// && binds tighter than ||, so this runs for SceneLoading in any case and for
			// ScenePlay only while exiting is false. It acts on App.scenePlay even when the
			// current scene is SceneLoading.
			if (!ScenePlay.exiting && Engine.getScene() instanceof ScenePlay || Engine.getScene() instanceof SceneLoading) {
				App.scenePlay.resumeFromActivityIfInGame();
			}
		} else {
			App.resumeFromActivityIfInMenus();
		}

	}

	@Override
	public void onPause() {

		if (Engine.getScene() instanceof ScenePlay || Engine.getScene() instanceof SceneLoading) {

			if (!ScenePlay.exiting && Engine.getScene() instanceof ScenePlay || Engine.getScene() instanceof SceneLoading) {
				App.scenePlay.pauseFromActivityIfInGame();
			}
		} else {
			App.pauseFromActivityIfInMenus();
		}

		// super.onPause is called last, after the game or menus have been paused.
		super.onPause();
	}

	public static void showAbout() {
		// It is static and uses Engine.getContext, so onCreate and the menu handler share it
		// without passing an activity.
		Context c = Engine.getContext();
		AlertDialog.Builder ad = new AlertDialog.Builder(c);
		View v = LayoutInflater.from(c).inflate(R.layout.about, null);
		WebView web = (WebView) v.findViewById(R.id.webAbout);
		String html = Engine.getResString(R.string.about);
		// The two ¤-delimited markers in the about text are replaced by the version name and the
		// history text.
		html = html.replace("\u00a41\u00a4", Engine.getAppVersionName()).replace("\u00a42\u00a4", Engine.getResString(R.string.about_history));
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");

		ad.setView(v);
		ad.setIcon(R.drawable.icon32);
		ad.setCancelable(true);
		ad.setTitle(String.format(Engine.getResString(R.string.about_title), Engine.getResString(R.string.app_name)));
		// The empty listener still closes the dialog, because AlertDialog buttons dismiss it by
		// default.
		ad.setPositiveButton(Engine.getResString(R.string.res_close), new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		ad.show();
	}
}
