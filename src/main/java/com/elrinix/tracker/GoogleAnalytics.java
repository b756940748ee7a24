/*
 * Sends page hits to an analytics backend chosen by Android SDK level: the no-op backend below
 * level 9, otherwise the Play Services one. Each track call rebuilds the backend through
 * checkObject and then sends the hit on a new thread. Stop ends the session and drops the backend,
 * so a later track call builds a fresh one.
 */
package com.elrinix.tracker;

import com.elrinix.Engine;
import com.elrinix.Tracker;

public final class GoogleAnalytics extends Tracker
{

	private GoogleAnalytics_base backend;
	protected String apiKey;

	public GoogleAnalytics(String apiKey)
	{
		this.apiKey = apiKey;
	}

	private void checkObject()
	{
		try
		{
			if (Engine.getAndroidSDKVersion() < 9)
				backend = new GoogleAnalytics_dummy();
			else
				backend = new GoogleAnalytics_gms(apiKey);

			backend.Application_OnCreate(Engine.getApplication());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void start()
	{
		checkObject();
	}

	@Override
	public void stop()
	{
		try
		{
			if (backend != null)
			{
				backend.endSession();
				backend = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void track(final String page)
	{
		try
		{
			checkObject();
			if (backend != null)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							// The field is read again inside the thread because stop may set it to
							// null before the thread runs.
							if (backend != null)
								backend.trackAndDispatch(page);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}.start();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setCustomVar(int index, String name, String value, int opt_scope)
	{

		new Thread()
		{
			@Override
			public void run()
			{

			}
		}.start();
	}
}
