/*
 * The base for ad slots. The constructor keeps nothing, so subclasses store their own arguments.
 */
package com.elrinix;

public abstract class AdInterstitialSlot {
	public AdInterstitialSlot(String adUnit, int i, AdInterstitialListener listener) { }

	public abstract void load();
	public abstract void show();
}
