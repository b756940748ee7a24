/*
 * Play Services backend. On creation it builds a screen prefix from the app version name and opens
 * a tracker for the stored key. Each page is then sent as an app view whose screen name is the
 * prefix followed by the page. Exceptions inside these steps are caught and dropped.
 */
package com.elrinix.tracker;

import android.content.Context;

import com.elrinix.Engine;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class GoogleAnalytics_gms extends GoogleAnalytics_base
{
	private String key = null;
	private String screenPrefix = null;

	public GoogleAnalytics_gms(String apiKey)
	{
		key = apiKey;
	}

	private Tracker gaTracker = null;
	private com.google.android.gms.analytics.GoogleAnalytics gaInstance = null;


	@Override
	public void Application_OnCreate(Context context)
	{
		try
		{
			// VERSION
			screenPrefix = "/" + Engine.getAppVersionName() + "/";

			startSession(key);
		} catch (Exception e)
		{
		}
	}

	@Override
	public void Application_OnTerminate()
	{
		endSession();
	}


	@Override
	public void startSession(String trackingId)
	{
		try
		{
			// Only the first call creates a tracker; later calls keep it until endSession clears
			// it.
			if (gaTracker == null)
			{
				gaInstance = com.google.android.gms.analytics.GoogleAnalytics.getInstance(Engine.getApplication());
				gaTracker = gaInstance.newTracker(trackingId);
			}
		} catch (Exception e)
		{
		}
	}

	@Override
	public void endSession()
	{
		try
		{
			if (gaTracker != null)
				gaTracker = null;
		} catch (Exception e)
		{
		}
	}

	@Override
	public void track(String page)
	{
		try
		{
			if (gaTracker != null)
			{
				gaTracker.setScreenName(screenPrefix + page);
				gaTracker.send(new HitBuilders.AppViewBuilder().build());
			}
		} catch (Exception e)
		{
		}
	}

	@Override
	public void trackAndDispatch(String page)
	{
		track(page);
	}

}
