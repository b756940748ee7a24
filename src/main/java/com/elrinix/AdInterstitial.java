/*
 * A static registry of interstitial slots, addressed by the order they were added. onInitialize
 * must run before add. While the list is null, add, preload and show do nothing.
 */
package com.elrinix;

import java.util.ArrayList;

class AdInterstitial {
	private static ArrayList<AdInterstitialSlot> slots;
	
	private AdInterstitial() { }

	///////////////////////////////////////////////////////////////////////////////
	// METHOD
	///////////////////////////////////////////////////////////////////////////////

	protected final static void onInitialize() {
		slots = new ArrayList<AdInterstitialSlot>();
	}
	
	protected final static void onTerminate() {
		slots = null;
	}
	
	protected final static void add(String AdUnit, AdInterstitialListener listener) {
		if (slots != null) {
			// The slot's index is the list size before adding, so the first slot gets 0, matching
			// get(i).
			if (Engine.isAmazon()) 	slots.add(new AdInterstitialSlot_Amazon(AdUnit, slots.size(), listener));
			else 					slots.add(new AdInterstitialSlot_AdMob(AdUnit, slots.size(), listener));
		}
	}
	
	protected final static void preload(int i) {
		// A negative or out-of-range index is ignored.
		if (slots != null && i >= 0 && i < slots.size()) slots.get(i).load();
	}

	protected final static void show(int i) {
		if (slots != null && i >= 0 && i < slots.size()) slots.get(i).show();
	}
}
