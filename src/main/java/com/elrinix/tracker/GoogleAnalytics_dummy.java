/*
 * Backend in which every call does nothing, chosen by GoogleAnalytics below SDK level 9 so that
 * tracking calls still return normally.
 */
package com.elrinix.tracker;

import android.content.Context;

public final class GoogleAnalytics_dummy extends GoogleAnalytics_base
{

	@Override
	public void Application_OnCreate(Context context)
	{
	}

	@Override
	public void Application_OnTerminate()
	{
	}


	@Override
	public void startSession(String trackingId)
	{
	}

	@Override
	public void endSession()
	{
	}

	@Override
	public void track(String page)
	{
	}

	@Override
	public void trackAndDispatch(String page)
	{
	}
}
