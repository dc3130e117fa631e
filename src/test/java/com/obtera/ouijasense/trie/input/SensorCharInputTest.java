/*
 * Tests of SensorCharInput with a light sensor and the letters L, N and R. The tests show which
 * readings move the current letter and call the listener, that the choice wraps from the last
 * letter back to the first, and that readings before start or after stop change nothing.
 */
package com.obtera.ouijasense.trie.input;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorCharInputTest {
  private final SensorCharInput input = new SensorCharInput();
  private final List<Character> chosen = new ArrayList<>();
  private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

  @Before
  public void listen() {
    // Each letter passed to the listener is collected, so the list's size counts the moves.
    input.setListener(chosen::add);
    input.setCharacters(new char[] {'L', 'N', 'R'});
  }

  private void read(float... values) {
    input.onSensorChanged(SensorEventBuilder.newBuilder(sensor, values).build());
  }

  @Test
  public void onlyAReadingAboveThePeakSoFarMovesTheChoiceOn() {
    input.start();

    read(-3f, 0f);
    read(0.5f, 2f, -3f);
    read(1.5f);
    read(2f);
    // Four readings have made just one move by this point.
    assertEquals(1, chosen.size());
    read(2.5f);

    assertEquals('R', input.getCurrentChar());
    assertEquals(2, chosen.size());

    // Swapping the letters mid-run, and then sending a small reading, leaves E as the current
    // letter.
    input.setCharacters(new char[] {'A', 'E'});
    read(0.1f);
    assertEquals('E', input.getCurrentChar());
  }

  @Test
  public void theChoiceWrapsFromTheLastLetterToTheFirst() {
    input.start();

    read(1f);
    read(2f);
    read(3f);

    // Three moves from L go to N, then R, then wrap back to L.
    assertEquals('L', input.getCurrentChar());
    assertEquals(3, chosen.size());
  }

  @Test
  public void readingsBeforeStartAndAfterStopMoveNothing() {
    read(5f);
    input.start();
    input.stop();
    read(6f);

    // L is the first letter, so an unchanged choice shows that neither reading counted.
    assertEquals('L', input.getCurrentChar());
    assertEquals(0, chosen.size());
  }
}
