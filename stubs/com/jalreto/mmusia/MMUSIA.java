/*
 * Stand-in for the MMUSIA cross-promotion library, whose more-games list and app of the day come
 * from its maker's server. There is no server here: "more games" is a plain screen, and the app
 * of the day is always this game, opened at its own market page.
 */
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public final class MMUSIA {

	/**
	 * What the server tells about the app of the day.
	 */
	public static final class Api {
		// Its icon is the game's own (ImageCache), so there is no address to fetch it from.
		public String appodayIconUrl = "";
		public int appodayId = 1;
	}

	public static Api api = new Api();

	private MMUSIA() { }

	public static void launch(Activity activity, int mode) {
		activity.startActivity(new Intent(activity, MMUSIAMoreGamesActivity.class));
	}

	public static void openAppOfTheDay(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
