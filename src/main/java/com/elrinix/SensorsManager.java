package com.elrinix;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elrinix.interfaces.ISensorable;

import java.util.ArrayList;

/**
 * Sensors manager. This class allows you to associate interface "ISensorable" with sensor system service.
 */
public final class SensorsManager {

    /**
     * Listeners registered through add, without duplicates.
     */
    protected static ArrayList<ISensorable> col;

    private SensorsManager() {
        // Static-only class; construction always throws.
        throw new RuntimeException();
    }

    static {
        col = new ArrayList<ISensorable>();
    }

    /**
     * Add a new custom sensor listener.
     *
     * @param item Custom sensor listener
     * @see com.elrinix.interfaces.ISensorable
     */
    public static void add(ISensorable item) {
        // Null and already-added listeners are ignored. Engine.sensorManager must be set before
        // any call.
        if (col != null && item != null && col.contains(item) == false) {
            col.add(item);
            Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
            Engine.sensorManager.registerListener(item, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Remove custom sensor listener.
     *
     * @param item custom sensor listener
     * @see com.elrinix.interfaces.ISensorable
     */
    public static void remove(ISensorable item) {
        if (col != null && item != null && col.contains(item) == true) {
            col.remove(item);
            Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
            Engine.sensorManager.unregisterListener(item, sensor);
        }
    }

    /**
     * Unregisters but keeps the list, so onResume registers the same listeners again.
     */
    protected static void onPause() {
        if (col != null) {
            for (int i = 0, n = col.size(); i < n; i++) {
                ISensorable item = col.get(i);
                Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
                Engine.sensorManager.unregisterListener(item, sensor);
            }
        }
    }

    protected static void onResume() {
        if (col != null) {
            for (int i = 0, n = col.size(); i < n; i++) {
                ISensorable item = col.get(i);
                Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
                Engine.sensorManager.registerListener(item, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }
}
