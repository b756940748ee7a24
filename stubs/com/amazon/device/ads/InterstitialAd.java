/*
 * Stand-in for the Amazon Mobile Ads SDK: InterstitialAd. A load succeeds; showing opens no
 * screen, so the ad is dismissed at once. Callbacks come on the main looper.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded(InterstitialAd.this, new AdProperties());
			}
		});
		return true;
	}

	public boolean showAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdDismissed(InterstitialAd.this);
			}
		});
		return true;
	}
}
