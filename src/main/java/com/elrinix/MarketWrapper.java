/*
 * Store-specific link builder; Engine picks the Amazon or Google Play subclass by the device
 * manufacturer.
 */
package com.elrinix;

/**
 * Store links, reached through Engine.getMarket().
 */
public abstract class MarketWrapper {
	public abstract String getName();
	public abstract String getCurrentGameUrl();
	public abstract String getPublisherUrl();
	public abstract String getGameUrl(String packageName);
}
