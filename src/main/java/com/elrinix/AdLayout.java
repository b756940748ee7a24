package com.elrinix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Ad container placed over the game surface in the GameLayout, by its own params (rules and
 * margins). It starts hidden; subclasses load only while visible.
 */
abstract class AdLayout extends LinearLayout {

	protected AdType adType;

	// Size of the ad in dp; FILL_PARENT (non-positive) spans the parent.
	int theoricalWidth;
	int theoricalHeight;

	boolean visible;

	final GameLayout.LayoutParams params;

	public AdLayout(Context context) {
		super(context);
		params = new GameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setVisibility(View.GONE);
	}

	void addRule(int verb) {
		params.addRule(verb);
	}

	void doShow() {
		setVisibility(View.VISIBLE);
		onShowCallback();
	}

	void doHide() {
		setVisibility(View.GONE);
		visible = false;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	protected void onShowCallback() {
		visible = true;
	}
}
