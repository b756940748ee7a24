package com.elrinix;

import java.util.ArrayList;

/**
 * Static registry of interstitial slots; a slot's index is its position in add order, and preload
 * and show use that index.
 */
class AdInterstitial {
	private static ArrayList<AdInterstitialSlot> _s;
	
	private AdInterstitial() { }

	///////////////////////////////////////////////////////////////////////////////
	// METHOD
	///////////////////////////////////////////////////////////////////////////////

	protected final static void onInitialize() {
		_s = new ArrayList<AdInterstitialSlot>();
	}
	
	protected final static void onTerminate() {
		_s = null;
	}
	
	protected final static void add(String AdUnit, AdInterstitialListener listener) {
		// Before onInitialize or after onTerminate the list is null, so nothing is added.
		if (_s != null) {
			if (Engine.isAmazon()) 	_s.add(new AdInterstitialSlot_Amazon(AdUnit, _s.size(), listener));
			else 					_s.add(new AdInterstitialSlot_AdMob(AdUnit, _s.size(), listener));
		}
	}
	
	protected final static void preload(int i) {
		// A null list or an out-of-range index is ignored silently.
		if (_s != null && i >= 0 && i < _s.size()) _s.get(i).load();
	}

	protected final static void show(int i) {
		if (_s != null && i >= 0 && i < _s.size()) _s.get(i).show();
	}
}
