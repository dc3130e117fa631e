/*
 * Tests of the sensor-choice rules. DefaultSensorPrefs falls back to the first type in its list,
 * or -1 for an empty or null list, until an id is stored. SensorTypeFinder keeps four types and
 * one entry per sensor present. PrefsFragmentActivity.getSensorName names those four types and
 * gives any other type the unknown name.
 */
package com.obtera.ouijasense.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.obtera.ouijasense.R;
import com.obtera.ouijasense.sensors.SensorTypeFinder;
import com.obtera.ouijasense.ui.activity.PrefsFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/** The rules behind the chosen sensor: the default, the usable types and their names. */
@RunWith(RobolectricTestRunner.class)
public class SensorChoiceTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theDefaultIsTheFirstUsableTypeOrNoneAndAStoredIdWins() {
    Integer[] types = {Sensor.TYPE_LIGHT, Sensor.TYPE_ACCELEROMETER};

    assertEquals(Sensor.TYPE_LIGHT, new DefaultSensorPrefs(context, types).getSensorId());
    assertEquals(-1, new DefaultSensorPrefs(context, new Integer[0]).getSensorId());
    assertEquals(-1, new DefaultSensorPrefs(context, null).getSensorId());

    // A stored id wins even when it is not in the list the prefs were built with.
    new DefaultSensorPrefs(context, types).setSensorId(Sensor.TYPE_MAGNETIC_FIELD);
    assertEquals(Sensor.TYPE_MAGNETIC_FIELD, new DefaultSensorPrefs(context, types).getSensorId());
  }

  @Test
  public void theFinderKeepsOnlyTheFourUsableTypesOncePerSensor() {
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    // There are seven sensors here, with the accelerometer twice, and gyroscope and proximity are
    // not among the usable types.
    int[] present = {Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_PROXIMITY,
        Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_AMBIENT_TEMPERATURE,
        Sensor.TYPE_ACCELEROMETER};
    for (int type : present) {
      shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
    }

    Integer[] kept = new SensorTypeFinder(manager).getSensorTypes();
    // The finder's order is not asserted, so the result is sorted by constant: accelerometer 1,
    // magnetic field 2, light 5, ambient temperature 13.
    Arrays.sort(kept);

    assertArrayEquals(new Integer[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER,
        Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT, Sensor.TYPE_AMBIENT_TEMPERATURE}, kept);
  }

  @Test
  public void eachUsableTypeHasItsNameAndAnyOtherIsUnknown() {
    int[][] names = {
        {Sensor.TYPE_ACCELEROMETER, R.string.sensor_name_accelerometer},
        {Sensor.TYPE_LIGHT, R.string.sensor_name_light},
        {Sensor.TYPE_MAGNETIC_FIELD, R.string.sensor_name_emf},
        {Sensor.TYPE_AMBIENT_TEMPERATURE, R.string.sensor_name_temperature},
        {Sensor.TYPE_GYROSCOPE, R.string.sensor_name_unknown}};
    for (int[] name : names) {
      assertEquals(context.getString(name[1]), PrefsFragmentActivity.getSensorName(context, name[0]));
    }
  }
}
