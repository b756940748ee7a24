/*
 * Stand-in for the Amazon Mobile Ads SDK: AdLayout, the banner view. It is a plain box of the ad's
 * size that says "Ad".
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

public class AdLayout extends TextView {

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (adSize.width * density));
		setHeight((int) (adSize.height * density));
		setGravity(Gravity.CENTER);
		setText("Ad");
		setTextColor(0xFFFFFFFF);
		setBackgroundColor(0xFF1565C0);
	}

	public boolean loadAd() {
		return true;
	}

	public void destroy() {
	}
}
