package com.elrinix;

import android.content.Context;

/**
 * The game's handle on one ad: builds the provider's AdLayout on the current activity; show and
 * hide run on the UI thread through the engine's handler.
 */
public final class AdLayoutAdsKit {
	final AdLayout layout;

	public AdLayoutAdsKit(AdType type, AdProvider provider, String adUnitId) {
		Context c = Engine.getActivity();
		switch (provider) {
		case AMAZON:
			layout = new AdLayoutAmazon(c, type, adUnitId);
			break;
		case MOPUB:
			layout = new AdLayoutMoPub(c, type, adUnitId);
			break;
		case NOADS:
			layout = new AdLayoutNoAds(c, type, adUnitId);
			break;
		default:
			layout = new AdLayoutAdMob(c, type, adUnitId);
			break;
		}
	}

	public void show() {
		Engine.handler.showAds(layout);
	}

	public void hide() {
		Engine.handler.hideAds(layout);
	}

	public void setMarginTop(int value) {
		layout.params.setTop(value);
		layout.requestLayout();
	}

	public void setMarginLeft(int value) {
		layout.params.setLeft(value);
		layout.requestLayout();
	}
}
