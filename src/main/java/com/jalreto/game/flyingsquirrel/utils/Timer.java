/*
 * Keeps a static game clock equal to SystemClock.elapsedRealtime minus the accumulated pause time,
 * so getTime stays fixed between stopTimer and restartTimer. Each update call stores the time
 * since the previous call, turns the calls counted over a second into the frame rate, and counts
 * calls for the watch behind getAverageTPF.
 */
package com.jalreto.game.flyingsquirrel.utils;

import android.os.SystemClock;

public class Timer {
	public static boolean paused = false;
	static long timeStartWatch;
	private static long previousTime;
	static long timeInPause;
	static long timestartPause;
	private static long tpf;
	static int numberOfFramesDuringWatch;
	static boolean watch = false;
	static float tpfAcc =0 , numberAcc =0 ,tpf2 = 0;
	static long lastTime =0;
	public static long getTPF() {
		return Timer.tpf;
	}

	public static long getTime() {
		if (paused) {
			return timestartPause - timeInPause;
		} else {
			return SystemClock.elapsedRealtime() - timeInPause;
		}
	}

	public static long currentTimeMillis() {
		return getTime();
	}

	public static void reset() {
		paused = false;
		timeInPause = 0;
		timestartPause = 0;
		tpf = 0;
		previousTime = 0;
	}

	public static void stopTimer() {
		timestartPause = SystemClock.elapsedRealtime();
		paused = true;
	}
	public static void restartTimer() {
		// Adds the length of the pause that just ended. For example, a stop at 5000 ms and a
		// restart at 7000 ms add 2000, so getTime resumes at 5000.
		timeInPause = timeInPause + (SystemClock.elapsedRealtime() - timestartPause);
		paused = false;
	}

	public static int getFrameRate(){
		return (int) tpf2;
	}
	
	public static void update() 
	{
		if(getTime()-lastTime>1000)
		{
			tpf2 = numberAcc;
			numberAcc = 0;
			tpfAcc = 0;
			lastTime = getTime();
		}
		numberAcc += 1;
		tpf = getTime() - previousTime;
		tpfAcc += tpf;
		previousTime = getTime();
		if(watch)
			numberOfFramesDuringWatch ++;
	}
	
	public static void startTPFWatcher()
	{
		timeStartWatch = getTime();
		watch = true;
		numberOfFramesDuringWatch = 0;
	}
	
	public static float getAverageTPF()
	{
		// Divides elapsed milliseconds by the frame count using long division, and returns 15 when
		// no frame has been counted since startTPFWatcher.
		return (numberOfFramesDuringWatch>0)?((getTime() - timeStartWatch)/numberOfFramesDuringWatch):(15);
	}

}
