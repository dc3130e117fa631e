/*
 * Tests of sensor choice and of MainActivity recreation. The first test opens settings from the
 * menu, builds PrefsFragmentActivity from the started intent, picks the light sensor in the list
 * preference and goes home. It then checks that the resumed board fragment listens to light and
 * not to the accelerometer. The second test copies process death by sending the saved state
 * through a Parcel. The third recreates the activity during loading and again after the first
 * letter, and checks that the progress dialog, word, running move and menu carry over.
 */
package com.obtera.ouijasense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.app.NavUtils;

import com.obtera.ouijasense.ui.activity.MainActivity;
import com.obtera.ouijasense.ui.activity.PrefsFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Choosing the sensor, and recreation. */
public class PreferencesAndRecreationTest extends MainActivityHarness {

  @Test
  public void choosingTheLightSensorMovesTheBoardOntoIt() {
    Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
    Sensor light = addSensor(Sensor.TYPE_LIGHT);
    start();

    clickMenu(R.id.action_open_preferences);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PrefsFragmentActivity.class.getName(), intent.getComponent().getClassName());
    // The main activity is paused while settings are in front, and the listener check comes only
    // after it resumes.
    controller.pause();
    ActivityController<PrefsFragmentActivity> prefs =
        Robolectric.buildActivity(PrefsFragmentActivity.class, intent).setup();
    idle(FRAME_MILLIS);
    PreferenceFragment fragment = (PreferenceFragment)
        prefs.get().getFragmentManager().findFragmentById(android.R.id.content);
    ListPreference list = (ListPreference) fragment.findPreference("PREF_LIST");
    String accelerometerName = activity.getString(R.string.sensor_name_accelerometer);
    String lightName = activity.getString(R.string.sensor_name_light);
    // The entries list only the sensors that were added, in this order, and the summary names the
    // current choice.
    assertArrayEquals(new CharSequence[] {accelerometerName, lightName}, list.getEntries());
    assertEquals(activity.getString(R.string.sensor_choice_summary, accelerometerName), list.getSummary());

    // The value stored is the sensor type constant written as a string.
    list.setValue(String.valueOf(Sensor.TYPE_LIGHT));
    assertEquals(activity.getString(R.string.sensor_choice_summary, lightName), list.getSummary());
    // true means home was handled, and the parent intent below leads back to MainActivity.
    assertTrue(shadowOf(prefs.get()).clickMenuItem(android.R.id.home));
    assertEquals(MainActivity.class.getName(),
        NavUtils.getParentActivityIntent(prefs.get()).getComponent().getClassName());
    prefs.pause().stop().destroy();

    controller.resume();
    idle(FRAME_MILLIS);
    assertTrue(shadowOf(sensorManager).hasListener(boardFragment(), light));
    assertFalse(shadowOf(sensorManager).hasListener(boardFragment(), accelerometer));
  }

  @Test
  public void theSettingsScreenComesBackAfterProcessDeath() {
    addSensor(Sensor.TYPE_ACCELEROMETER);
    addSensor(Sensor.TYPE_LIGHT);
    Bundle state = new Bundle();
    Robolectric.buildActivity(PrefsFragmentActivity.class).setup().pause().saveInstanceState(state);
    // A process that died gets its saved state back from a parcel.
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(state);
    parcel.setDataPosition(0);
    // The class loader is passed so the nested states can be read back out of the Bundle.
    Bundle restored = parcel.readBundle(getClass().getClassLoader());
    parcel.recycle();

    PrefsFragmentActivity prefs =
        Robolectric.buildActivity(PrefsFragmentActivity.class).setup(restored).get();
    PreferenceFragment fragment =
        (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
    // Two entries, one for each added sensor, show that the list was rebuilt after the restore.
    assertEquals(2, ((ListPreference) fragment.findPreference("PREF_LIST")).getEntries().length);
  }

  @Test
  public void recreationKeepsTheWordTheMoveTheListAndTheMenu() {
    addSensor(Sensor.TYPE_ACCELEROMETER);
    start();
    clickMenu(R.id.actionListenForName);
    // Recreating while the word list loads must keep the progress dialog up.
    recreate();
    assertNotNull(dialog("progress-fragment"));

    finishLoading();
    assertNull(dialog("progress-fragment"));
    idle(MOVE_MILLIS);
    assertEquals("A", word());
    // A second recreation mid-word must keep the letter, the running selection and the menu state.
    recreate();
    assertEquals("A", word());
    assertTrue(boardFragment().isSelecting());
    assertFalse(listenEnabled());
    assertTrue(stopEnabled());

    // The move to L, the first letter after A, starts again and the names go on: ALICE.
    idle(MOVE_MILLIS);
    // Each further move adds one letter after the restart.
    assertEquals("AL", word());
    idle(MOVE_MILLIS);
    assertEquals("ALI", word());
  }
}
