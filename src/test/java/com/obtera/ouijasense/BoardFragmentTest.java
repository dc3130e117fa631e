package com.obtera.ouijasense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import org.junit.Test;

/** BoardFragment commits a letter when its move ends, never when the move is cut short. */
public class BoardFragmentTest extends MainActivityHarness {

  @Test
  public void aMoveCutShortByPauseIsNotCommittedAndStartsAgainOnResume() {
    addSensor(Sensor.TYPE_ACCELEROMETER);
    start();
    clickMenu(R.id.actionListenForYesNo);
    finishLoading();
    idle(MOVE_MILLIS / 2);

    controller.pause();
    idle(MOVE_MILLIS);
    assertEquals("", word());
    assertTrue(boardFragment().isSelecting());

    controller.resume();
    idle(MOVE_MILLIS);
    assertEquals("N", word());
  }
}
