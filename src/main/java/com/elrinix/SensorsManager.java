/*
 * Keeps a static list of sensor listeners registered with the Android SensorManager at game delay.
 * Each listener picks its sensor through getSensorType and the default sensor of that type. add
 * and remove keep the list and the registrations in step. onPause unregisters every listener but
 * keeps the list, so onResume can register the same listeners again.
 */
package com.elrinix;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elrinix.interfaces.ISensorable;

import java.util.ArrayList;

/**
 * Sensors manager. This class allows you to associate interface "ISensorable" with sensor system service.
 */
public final class SensorsManager {

    protected static ArrayList<ISensorable> listeners;

    private SensorsManager() {
        // Throwing here stops the class from being created, even through reflection.
        throw new RuntimeException();
    }

    static {
        listeners = new ArrayList<ISensorable>();
    }

    /**
     * Add a new custom sensor listener.
     *
     * @param item Custom sensor listener
     * @see com.elrinix.interfaces.ISensorable
     */
    public static void add(ISensorable item) {
        // Null items and items already in the list are ignored, so a listener is registered at
        // most once.
        if (listeners != null && item != null && listeners.contains(item) == false) {
            listeners.add(item);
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
        // Only listed items are unregistered, so removing an unknown listener does nothing.
        if (listeners != null && item != null && listeners.contains(item) == true) {
            listeners.remove(item);
            Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
            Engine.sensorManager.unregisterListener(item, sensor);
        }
    }

    protected static void onPause() {
        if (listeners != null) {
            // Entries stay in the list while paused; only the system registrations are dropped.
            for (int i = 0, n = listeners.size(); i < n; i++) {
                ISensorable item = listeners.get(i);
                Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
                Engine.sensorManager.unregisterListener(item, sensor);
            }
        }
    }

    protected static void onResume() {
        if (listeners != null) {
            for (int i = 0, n = listeners.size(); i < n; i++) {
                ISensorable item = listeners.get(i);
                Sensor sensor = Engine.sensorManager.getDefaultSensor(item.getSensorType());
                Engine.sensorManager.registerListener(item, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }
}
