/*
 * Wraps a Google Mobile Ads interstitial. Its callbacks update the loaded and visible flags and
 * forward each event to the optional listener. show acts only when an ad has loaded and none is on
 * screen.
 */
package com.elrinix;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdInterstitialSlot_AdMob extends AdInterstitialSlot {
	/**
	 * Below API level 9, no ad object is created, loaded never becomes true, and show does
	 * nothing.
	 */
	private boolean 						canUse = Engine.getAndroidSDKVersion() >= 9;
	private boolean							visible;
	private boolean							loaded;

	private AdInterstitialListener 			listener;
	private com.google.android.gms.ads.InterstitialAd 	ads;
	
	public AdInterstitialSlot_AdMob(String adUnit, int i, AdInterstitialListener listener) {
		super(adUnit, i, listener);
		this.listener = listener;
		this.loaded = false;
		this.visible = false;
		if (canUse) {
			ads = new com.google.android.gms.ads.InterstitialAd(Engine.activity);
			ads.setAdUnitId(adUnit);
			ads.setAdListener(new AdListener() {
				// Closing the ad or leaving the app clears visible, so a later show can work
				// again.
				public void onAdClosed() { visible = false; if (listener != null) listener.onDismissScreen(AdInterstitialSlot_AdMob.this); }
				public void onAdFailedToLoad(int errorCode) { loaded = false; if (listener != null) listener.onFailedToReceiveAd(AdInterstitialSlot_AdMob.this); }
				public void onAdLeftApplication() { visible = false; if (listener != null) listener.onLeaveApplication(AdInterstitialSlot_AdMob.this);}
				public void onAdLoaded() { 
					loaded = true;
					if (listener != null) listener.onReceiveAd(AdInterstitialSlot_AdMob.this);
				}
				public void onAdOpened() { visible = true; if (listener != null) listener.onPresentScreen(AdInterstitialSlot_AdMob.this); }
			});
		}
	}
	
	public void load() {
		// The flag is cleared before the request, so show waits for onAdLoaded.
		loaded = false;
		if (canUse) ads.loadAd(new AdRequest.Builder().build());
	}
	
	public void show() {
		if (visible == false && loaded == true) {
			// The flag is set before the call, so repeated show calls before onAdOpened cannot
			// display the ad twice.
			visible = true;
			if (canUse) ads.show();
		}
	}
}
