/*
 * Receives the events of an interstitial ad slot; each callback is passed the slot concerned.
 */
package com.elrinix;

public interface AdInterstitialListener {
	void onReceiveAd(AdInterstitialSlot slot);
	void onFailedToReceiveAd(AdInterstitialSlot slot);
	void onPresentScreen(AdInterstitialSlot slot);
	void onDismissScreen(AdInterstitialSlot slot);
	void onLeaveApplication(AdInterstitialSlot slot);
}
