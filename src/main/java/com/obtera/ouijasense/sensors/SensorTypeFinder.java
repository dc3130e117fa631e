/*
 * Lists the sensor types the app can use, scanning every sensor the SensorManager reports once, at
 * construction. It keeps magnetic field, accelerometer and light sensors, and also ambient
 * temperature on Ice Cream Sandwich and later. Types are kept in the manager's order and added
 * once per matching sensor, so a device with two sensors of one type yields that type twice. The
 * first entry is what DefaultSensorPrefs uses as its default.
 */
package com.obtera.ouijasense.sensors;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class SensorTypeFinder implements SensorTypeSource {

    private final List<Integer> sensorTypes = new ArrayList<>();

    public SensorTypeFinder(SensorManager manager) {
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
        collectSensors(sensors);
    }

    private void collectSensors(List<Sensor> sensors) {
        for (Sensor s : sensors) {
            int sensorType = s.getType();
            boolean shouldCollect = false;

            // Each check ORs into shouldCollect, so a sensor is kept if any supported group
            // matches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                shouldCollect |= isSupportedType(sensorType);
            }

            // TYPE_AMBIENT_TEMPERATURE exists only from this API level, so the check must guard
            // the call below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                shouldCollect |= isTemperatureType(sensorType);
            }

            if (shouldCollect) {
                sensorTypes.add(sensorType);
            }
        }
    }

    private boolean isSupportedType(int sensorType) {
        boolean isSupported = sensorType == Sensor.TYPE_MAGNETIC_FIELD;
        isSupported |= sensorType == Sensor.TYPE_ACCELEROMETER;
        isSupported |= sensorType == Sensor.TYPE_LIGHT;
        return isSupported;
    }

    /**
     * The annotation only quiets lint; the SDK check in collectSensors is what keeps older devices
     * from reaching this.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean isTemperatureType(int sensorType) {
        return sensorType == Sensor.TYPE_AMBIENT_TEMPERATURE;
    }

    @Override
    public Integer[] getSensorTypes() {
        // Returns a new array on each call, so callers can't alter the stored list through it.
        return sensorTypes.toArray(new Integer[sensorTypes.size()]);
    }

}
