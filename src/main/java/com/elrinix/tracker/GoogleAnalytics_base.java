/*
 * Backend contract whose methods all have empty bodies, so a subclass overrides only what it uses.
 */
package com.elrinix.tracker;

import android.content.Context;

public abstract class GoogleAnalytics_base
{
	public void Application_OnCreate(Context context)
	{
	}

	public void Application_OnTerminate()
	{
	}

	public void startSession(String trackingId)
	{
	}

	public void endSession()
	{
	}

	public void track(String page)
	{
	}

	public void trackAndDispatch(String page)
	{
	}
}
