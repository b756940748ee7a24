/*
 * Stand-in for Google Mobile Ads (play-services-ads): AdView, the banner view. It is a plain box
 * of the ad's size that says "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("Ad");
		setTextColor(0xFFFFFFFF);
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdSize(AdSize adSize) {
		DisplayMetrics m = getResources().getDisplayMetrics();
		int height = adSize.height;
		if (height == AdSize.AUTO_HEIGHT) {
			float screenHeight = m.heightPixels / m.density;
			height = screenHeight > 720 ? 90 : screenHeight > 400 ? 50 : 32;
		}
		// A full-width banner takes the width of its layout params.
		if (adSize.width > 0) {
			setWidth((int) (adSize.width * m.density));
		}
		setHeight((int) (height * m.density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
