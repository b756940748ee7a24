package com.elrinix;

/**
 * Analytics back end, reached through Engine.getTracker().
 */
public abstract class Tracker {
	public abstract void start();
	public abstract void stop();
	public abstract void track(String page);
	public abstract void setCustomVar(int index, String name, String value, int scope);
}
