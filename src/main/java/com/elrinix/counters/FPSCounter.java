/*
 * Counts frames over windows of just over a second. Call reset once, then next on each frame;
 * getFPS gives the count of the last finished window, and 0 before the first one ends.
 */
package com.elrinix.counters;

import android.os.SystemClock;

public final class FPSCounter
{
	private int count;
	private int frame;

	private long lastTime;
	private long nextTime;

	public void reset()
	{
		this.lastTime = SystemClock.elapsedRealtime();
		this.nextTime = this.lastTime + 1000;
		this.count = 0;
		this.frame = 0;
	}

	public void next()
	{
		this.count++;

		final long time = SystemClock.elapsedRealtime();

		// A window closes only once time passes nextTime, and the next window starts from now.
		if (time > this.nextTime)
		{
			this.lastTime = time;
			this.nextTime = time + 1000;
			this.frame = this.count;
			this.count = 0;
		}
	}

	public int getFPS()
	{
		return this.frame;
	}

	public int getCount()
	{
		return this.count;
	}

	public long getNextTime()
	{
		return this.nextTime;
	}

	public long getLastTime()
	{
		return this.lastTime;
	}
}
