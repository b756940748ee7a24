/*
 * Supplies this store's name and links to the running game's page, the publisher listing and any
 * given package's page, each keyed by a package name.
 */
package com.elrinix;

public class MarketAmazon extends MarketWrapper {

	@Override
	public String getName() {
		return "Amazon";
	}

	@Override
	public String getCurrentGameUrl() {
		return "http://www.amazon.com/gp/mas/dl/android?p=" + Engine.getPackageName();
	}

	@Override
	public String getPublisherUrl() {
		return "http://www.amazon.com/gp/mas/dl/android?showAll=1&p=" + Engine.getPackageName();
	}
	@Override
	public String getGameUrl(String packageName) {
		return "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
	}
}
