/*
 * Maps each AdType to an AdMob size and a dp footprint, which AdManager reads to decide whether
 * the container spans the screen.
 */
package com.elrinix;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob mediation container: one AdView of the type's size, loaded each time the layout is shown.
 */
final class AdLayoutAdMob extends AdLayout {

	private AdView adView;

	public AdLayoutAdMob(Context context, AdType pType, String pAdUnitId) {
		super(context);

		adType = pType;
		adView = new AdView(context);
		adView.setAdUnitId(pAdUnitId);

		int width = LinearLayout.LayoutParams.WRAP_CONTENT;

		// For the smart banner, FILL_PARENT (-1) in both footprints makes AdManager stretch the
		// container to full width; the AdView fills it too.
		if (adType == AdType.SMARTBANNER) {
			addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addRule(RelativeLayout.CENTER_HORIZONTAL);
			theoricalWidth = LinearLayout.LayoutParams.FILL_PARENT;
			theoricalHeight = LinearLayout.LayoutParams.FILL_PARENT;
			width = LinearLayout.LayoutParams.FILL_PARENT;
			adView.setAdSize(AdSize.SMART_BANNER);
		} else if (adType == AdType.SQUARE) {
			theoricalWidth = 300;
			theoricalHeight = 250;
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		} else {
			theoricalWidth = 320;
			theoricalHeight = 50;
			adView.setAdSize(AdSize.BANNER);
		}

		// Only the smart banner's AdView gets FILL_PARENT width; the other AdViews wrap their
		// fixed-size ad.
		addView(adView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onDestroy() {
		// Reached through AdManager.onDestroy when the activity dies.
		adView.destroy();
	}

	@Override
	protected void onShowCallback() {
		// Sets visible before the request goes out.
		super.onShowCallback();

		// Becoming visible starts a load.
		adView.loadAd(new AdRequest.Builder().build());
	}
}
