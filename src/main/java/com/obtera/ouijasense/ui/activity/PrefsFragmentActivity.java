/*
 * Settings screen for choosing which sensor drives the board. onCreate detects the supported
 * sensor types and turns each into an entry pairing the type with a readable name. It hands the
 * entries and the current choice to a PrefsFragment, which fills the whole content area. A choice
 * reported back through onSensorChosen is written straight to the shared preferences that
 * MainActivity reads on resume. The Up button navigates to the parent activity declared for this
 * one.
 */
package com.obtera.ouijasense.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.obtera.ouijasense.R;
import com.obtera.ouijasense.prefs.DefaultSensorPrefs;
import com.obtera.ouijasense.sensors.SensorTypeFinder;
import com.obtera.ouijasense.ui.fragment.PrefsFragment;
import com.obtera.ouijasense.ui.fragment.SensorChoiceListener;

import java.util.ArrayList;
import java.util.List;

public class PrefsFragmentActivity extends AppCompatActivity implements SensorChoiceListener {

    private DefaultSensorPrefs prefs;

    /**
     * The version gates match SensorTypeFinder's, so every type it can report gets a name, and any
     * other type falls back to the unknown name.
     */
    public static String getSensorName(Context context, int sensorType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    return context.getString(R.string.sensor_name_accelerometer);
                case Sensor.TYPE_LIGHT:
                    return context.getString(R.string.sensor_name_light);
                case Sensor.TYPE_MAGNETIC_FIELD:
                    return context.getString(R.string.sensor_name_emf);
            }
        }
        // Types not matched above fall through to this check and then to the unknown name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switch (sensorType) {
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    return context.getString(R.string.sensor_name_temperature);
            }
        }
        return context.getString(R.string.sensor_name_unknown);
    }

    /**
     * Keeps the order of sensorTypes, so entries follow the detection order; an empty array gives
     * an empty entry array.
     */
    private static PrefsFragment.SensorEntry[] createSensorEntries(Context context, Integer[] sensorTypes) {
        List<PrefsFragment.SensorEntry> sensors = new ArrayList<>();
        for (Integer sensorType : sensorTypes) {
            String name = getSensorName(context, sensorType);
            PrefsFragment.SensorEntry entry = new PrefsFragment.SensorEntry(sensorType, name);
            sensors.add(entry);
        }
        return sensors.toArray(new PrefsFragment.SensorEntry[sensors.size()]);
    }

    @Override
    public void onSensorChosen(int sensorType) {
        // setSensorId commits synchronously, so the choice is already stored when this screen is
        // left.
        prefs.setSensorId(sensorType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        SensorTypeFinder finder = new SensorTypeFinder(manager);

        Integer[] sensorTypes = finder.getSensorTypes();
        // Built the same way as in MainActivity, so both screens fall back to the same default
        // when nothing is saved.
        prefs = new DefaultSensorPrefs(this, sensorTypes);

        // The current id may be -1 when no supported sensor exists and nothing has been stored.
        PrefsFragment fragment = PrefsFragment.newInstance(createSensorEntries(this, sensorTypes), prefs.getSensorId());

        // Uses the framework fragment manager, not the support one, so PrefsFragment must be an
        // android.app.Fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, for example under a theme without one, so Up is enabled only
        // when it exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // ActionBar's Up button
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                // Other items go to the superclass, and its result is returned.
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

}
