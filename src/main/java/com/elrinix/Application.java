/*
 * Forwards each Android application lifecycle callback to a static Engine hook after calling the
 * superclass, and offers hooks for subclasses whose defaults do nothing; onReceiveDebugMessage
 * receives any DebugToolReceiver message whose tag it does not recognize.
 */
package com.elrinix;

import android.content.Intent;
import android.content.res.Configuration;

public class Application extends android.app.Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Engine.onApplicationCreate(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		Engine.onApplicationTerminate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Engine.onApplicationLowMemory();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Engine.onConfigurationChanged(newConfig);
	}
	
	public Parameters getParameters() {
		return new Parameters();
	}
	
	public void onFirstUse() {}
	public boolean onReceiveDebugMessage(Intent intent) { return false; };
	public void onEngineInitialize() {}
	public void onEngineTerminate() {}
}
