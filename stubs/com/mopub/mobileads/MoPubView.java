/*
 * Stand-in for the MoPub SDK: MoPubView, the banner view. It is a plain box that says "Ad"; the
 * ad would bring its size, so the box takes the standard banner's 320x50 dp.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubView extends TextView {

	public MoPubView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setWidth((int) (320 * density));
		setHeight((int) (50 * density));
		setGravity(Gravity.CENTER);
		setText("Ad");
		setTextColor(0xFFFFFFFF);
		setBackgroundColor(0xFF6A1B9A);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
