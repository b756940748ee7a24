/*
 * Holds a cycle period in milliseconds and its frames-per-second equivalent, set from a preset
 * index into RATES, a raw period or an fps value, plus a separate pause time that defaults to 500.
 */
package com.elrinix;

public final class CycleRate {
	
	public static final int CUSTOM = -1;
	public static final int FASTEST = 0;
	public static final int FASTER = 1;
	public static final int FAST = 2;
	public static final int SLOW = 3;
	public static final int SLOWER = 4;
	public static final int SLOWEST = 5;
	
	/**
	 * Milliseconds per cycle, indexed by the preset constants; FASTER is 15 ms, about 66.7 fps.
	 */
	private final static int RATES [] = { 0, 15, 33, 41, 80, 240 };
	
	protected int type;
	protected long time, pauseTime;
	protected float fps;
	
	public CycleRate() {
		pauseTime = 500;
		setType(FASTER);
	}
	
	public CycleRate(int type) {
		pauseTime = 500;
		setType(type);
	}
	
	public CycleRate(long time) {
		pauseTime = 500;
		setTime(time);
	}
	
	public CycleRate(float fps) {
		pauseTime = 500;
		setFPS(fps);
	}
	
	public int getType() { return type; }
	
	public void setType(int value) {
		// CUSTOM and other out-of-range values are ignored. FASTEST gives a time of 0, so fps
		// becomes float infinity.
		if (value >= 0 && value < RATES.length) {
			type = value;
			time = RATES[value];
			fps = 1000.0f / time;
		}
	}
	
	public long getTime() { return time; }
	
	public void setTime(long value) {
		type = CUSTOM;
		time = value;
		fps = 1000.0f / time;
	}
	
	public float getFPS() { return fps; }
	
	public void setFPS(float value) {
		type = CUSTOM;
		fps = value;
		// Truncates the period, so 30 fps gives 33 ms.
		time = (long)(1000.0f / value);
	}
	
	public long getPauseTime() { return pauseTime; }
	
	public void setPauseTime(long value) {
		pauseTime = value;
	}
}
