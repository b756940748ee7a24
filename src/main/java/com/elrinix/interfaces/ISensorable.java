package com.elrinix.interfaces;

import android.hardware.SensorEventListener;

/**
 * Sensor listener registered through SensorsManager.
 */
public interface ISensorable extends SensorEventListener {
	/**
	 * @return the android.hardware.Sensor type to listen to
	 */
	int getSensorType();
}
