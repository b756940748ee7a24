/*
 * Wraps an Amazon interstitial in the same way as the AdMob slot. Load and dismiss callbacks set
 * the loaded and visible flags and forward to the optional listener. AdLayoutAmazon.EnsureLoading
 * runs before each ad object is created.
 */
package com.elrinix;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;

final class AdInterstitialSlot_Amazon extends AdInterstitialSlot {
	/**
	 * Below API level 9, ads stays null and the guarded calls are skipped.
	 */
	private boolean 						canUse = Engine.getAndroidSDKVersion() >= 9;
	
	protected boolean						loaded;
	protected boolean						visible;

	protected InterstitialAd 					ads;
	protected String[]						keywords;
	
	private AdInterstitialListener 			listener;
	protected String						index;
	protected String						adUnit;
	
	public AdInterstitialSlot_Amazon(String adUnit, int i, AdInterstitialListener listener) {
		super(adUnit, i, listener);
		this.listener = listener;
		// The slot number is kept as text, so 0 becomes "0".
		this.index = "" + i;
		this.adUnit = adUnit;
		this.loaded = false;
		this.visible = false;
		
		if (canUse) {
			AdLayoutAmazon.EnsureLoading();
			
			ads = new InterstitialAd(Engine.activity);
			ads.setListener(new AdListener() {
				public void onAdCollapsed(Ad arg0) { }
				public void onAdExpanded(Ad arg0) { }
				public void onAdFailedToLoad(Ad arg0, AdError arg1) {
					loaded = false;
					if (listener != null) listener.onFailedToReceiveAd(AdInterstitialSlot_Amazon.this);
				}
				public void onAdLoaded(Ad arg0, AdProperties arg1) {
					loaded = true;
					if (listener != null) listener.onReceiveAd(AdInterstitialSlot_Amazon.this);
				}
				// Only dismissal clears visible. Until then, show is ignored.
				public void onAdDismissed(Ad arg0) { 
					Log.e("==============", "close"); 
					visible = false; 
					if (listener != null) listener.onDismissScreen(AdInterstitialSlot_Amazon.this); 
				}
			});
		}
	}

	public void load() {
		loaded = false;
		// Clearing loaded first means show waits for onAdLoaded after each new request.
		if (canUse) ads.loadAd();
	}
	
	public void show() {
		if (visible == false && loaded == true) {
			// Visible is set before showing, so a second show call before dismissal does nothing.
			visible = true;
			if (canUse) ads.showAd();
		}
	}
}
