/*
 * Tests of the main screen right after start. With no sensor, the warning shows and both listen
 * and stop are disabled. With an accelerometer, the warning is gone, only listen is enabled, every
 * letter A to Z has a laid-out cell, and the board fragment is registered as that sensor's
 * listener.
 */
package com.obtera.ouijasense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.View;

import org.junit.Test;

/** The main screen at start. */
public class MainScreenTest extends MainActivityHarness {

  @Test
  public void withoutSensorsWarnsAndDisablesListenAndStop() {
    start();

    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_sensors_warning).getVisibility());
    assertFalse(listenEnabled());
    assertFalse(stopEnabled());
  }

  @Test
  public void withAnAccelerometerTheBoardListensToIt() {
    Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
    start();

    assertEquals(View.GONE, activity.findViewById(R.id.no_sensors_warning).getVisibility());
    assertTrue(listenEnabled());
    assertFalse(stopEnabled());
    for (char letter = 'A'; letter <= 'Z'; ++letter) {
      assertTrue(board().hasItem(letter));
      // A non-null cell shows that the board was arranged before the test resumed.
      assertNotNull(board().getItemBounds(letter));
    }
    assertTrue(shadowOf(sensorManager).hasListener(boardFragment(), accelerometer));
  }
}
