/*
 * Stores the chosen sensor type as an int under the "SENSOR_ID" key of the app's default shared
 * preferences, and reads it back. While nothing has been saved, subclasses decide the value
 * returned.
 */
package com.obtera.ouijasense.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("CommitPrefEdits")
public abstract class SensorPrefsBase implements SensorIdStore {

    private final SharedPreferences prefs;

    protected abstract int getDefaultSensorId();

    public SensorPrefsBase(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setSensorId(int sensorId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SENSOR_ID", sensorId);
        // commit writes synchronously, so a getSensorId call made right after this returns the new
        // value.
        editor.commit();
    }

    @Override
    public int getSensorId() {
        // getDefaultSensorId is consulted on every read, but its result is used only while the key
        // is absent.
        return prefs.getInt("SENSOR_ID", getDefaultSensorId());
    }

}
