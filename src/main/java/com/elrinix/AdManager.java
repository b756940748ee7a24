package com.elrinix;

import java.util.ArrayList;

/**
 * Keeps the ad layouts of the activity: adds them to its GameLayout and passes them its pause,
 * resume and destroy.
 */
public final class AdManager {
	private static final ArrayList<AdLayout> layouts = new ArrayList<AdLayout>();

	private AdManager() { }

	public static void add(AdLayoutAdsKit kit) {
		AdLayout l = kit.layout;
		// A non-positive width (smart banner) spans the screen; the others wrap their ad.
		if (l.theoricalWidth <= 0) {
			l.params.width = GameLayout.LayoutParams.FILL_PARENT;
		}
		Engine.layout.addView(l, l.params);
		layouts.add(l);
	}

	static void onPause() {
		for (AdLayout l : layouts) l.onPause();
	}

	static void onResume() {
		for (AdLayout l : layouts) l.onResume();
	}

	/**
	 * The layouts die with the activity; a new activity adds its own.
	 */
	static void onDestroy() {
		for (AdLayout l : layouts) l.onDestroy();
		layouts.clear();
	}
}
