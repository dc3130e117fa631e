/*
 * Supplies the fallback sensor id for the stored sensor preference: the first detected sensor
 * type, or -1 when there are none.
 */
package com.obtera.ouijasense.prefs;

import android.content.Context;

public class DefaultSensorPrefs extends SensorPrefsBase {

    private final int defaultSensorId;

    public DefaultSensorPrefs(Context context, Integer[] sensorTypes) {
        super(context);
        if (sensorTypes == null) {
            this.defaultSensorId = -1;
        } else {
            // Example: types {2, 1} give a default of 2, while an empty array gives -1, the value
            // MainActivity treats as "no sensors".
            this.defaultSensorId = sensorTypes.length > 0 ? sensorTypes[0] : -1;
        }
    }

    @Override
    protected int getDefaultSensorId() {
        return defaultSensorId;
    }

}
