/*
 * Hosts a MoPub banner view inside the engine's AdLayout container, using the ad unit id given to
 * the constructor. Every AdType builds the same wrap-content MoPubView, and the types differ only
 * in placement and in the theoretical size recorded. Pausing detaches the view and cancels
 * rotation. Resuming or showing reloads it through rotateAds and loadAds, which remove and re-add
 * the view around each loadAd.
 */
package com.elrinix;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

final class AdLayoutMoPub extends AdLayout {

	private MoPubView adView;
	private String adBannerId;
	private LinearLayout.LayoutParams params;

	private long rotateTime;

	private Runnable pending;

	public AdLayoutMoPub(Context context, AdType pType, String pAdUnitId) {
		super(context);

		// Transparent background, so only the ad itself shows.
		setBackgroundColor(0);

		if (pType == AdType.SMARTBANNER) {
			addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			setGravity(Gravity.TOP | Gravity.CENTER);
		}

		rotateTime = 0;

		adType = pType;
		adBannerId = pAdUnitId;

		if (adType == AdType.BANNER) {
			theoricalWidth = 320;
			theoricalHeight = 50;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView = new MoPubView((Activity)getContext());
			adView.setAdUnitId(adBannerId);
		} else if (adType == AdType.SQUARE) {
			theoricalWidth = 300;
			theoricalHeight = 250;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView = new MoPubView((Activity)getContext());
			adView.setAdUnitId(adBannerId);
		} else if (adType == AdType.SMARTBANNER) {
			// FILL_PARENT in both theoretical dimensions marks the smart banner as stretching,
			// though its view params wrap content.
			theoricalWidth = LinearLayout.LayoutParams.FILL_PARENT;
			theoricalHeight = LinearLayout.LayoutParams.FILL_PARENT;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView = new MoPubView((Activity)getContext());
			adView.setAdUnitId(adBannerId);
		}

		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			Engine.setLayerTypeSofware(adView);
			addView(adView, params);
		}
	}

	@Override
	public void onPause() {
		deleteAllView();
	}

	@Override
	public void onResume() {
		rotateAds();
	}

	@Override
	public void onDestroy() {
		deleteAllView();
		adView.destroy();
	}

	private void deleteAllView() {
		cancelPendingRequest();

		if (adView != null) {
			removeAllViews();
		}
	}

	/**
	 * With rotateTime left at 0 this loads once. A positive value reloads and reschedules every
	 * rotateTime milliseconds, always after cancelling the previous runnable.
	 */
	private void rotateAds() {
		cancelPendingRequest();

		if (rotateTime == 0) {
			loadAds();
		} else {
			loadAds();

			pending = new Runnable() {
				@Override
				public void run() {
					try {
						rotateAds();
					} catch (Exception ex) {
					}
				}
			};
			Engine.getHandler().postDelayed(pending, rotateTime);
		}
	}

	/**
	 * While the inherited visible flag is false, loadAd is not called, so hidden containers
	 * request nothing.
	 */
	private void loadAds() {
		if (adView != null && visible == true) {
			deleteAllView();

			adView.loadAd();

			Engine.setLayerTypeSofware(adView);

			addView(adView, params);
		}
	}

	private void cancelPendingRequest() {
		if (pending != null) {
			Engine.getHandler().removeCallbacks(pending);
			pending = null;
		}
	}

	@Override
	protected void onShowCallback() {
		super.onShowCallback();

		rotateAds();
	}
}
