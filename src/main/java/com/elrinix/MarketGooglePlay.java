/*
 * Supplies this store's name and market-scheme links to game pages keyed by package name; the
 * publisher link is a fixed search that ignores the package.
 */
package com.elrinix;

public final class MarketGooglePlay extends MarketWrapper {

	@Override
	public String getName() {
		return "Google Play";
	}
	
	@Override
	public String getCurrentGameUrl() {
		return "market://details?id=" + Engine.getPackageName();
	}
	
	@Override
	public String getPublisherUrl() {
		return "market://search?q=pub:\"Sample Studio\"";
	}
	@Override
	public String getGameUrl(String packageName) {
		return "market://details?id=" + packageName;
	}
}
