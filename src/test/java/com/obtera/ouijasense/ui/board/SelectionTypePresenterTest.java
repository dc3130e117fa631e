/*
 * Tests that SelectionTypePresenter.selectType throws UnknownSelectionException for type 2. When
 * it does, no StartEvent reaches the default EventBus and the state callback receives nothing.
 * StartRecorder records the type of each StartEvent posted.
 */
package com.obtera.ouijasense.ui.board;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtera.ouijasense.ui.model.StartEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SelectionTypePresenterTest {

  /** Subscribers must be public for the event bus. */
  public static class StartRecorder {
    final List<Integer> types = new ArrayList<>();

    public void onEvent(StartEvent startEvent) {
      types.add(startEvent.getSelectionType());
    }
  }

  @Test
  public void anUnknownTypeThrowsAndPostsNothing() {
    StartRecorder recorder = new StartRecorder();
    List<Integer> states = new ArrayList<>();
    SelectionTypePresenter presenter = new SelectionTypePresenter(states::add);
    EventBus.getDefault().register(recorder);
    try {
      presenter.selectType(2);
      fail("type 2 was accepted");
    } catch (UnknownSelectionException expected) {
      assertTrue(recorder.types.isEmpty());
      assertTrue(states.isEmpty());
    } finally {
      // The default bus lives beyond this test, so the recorder is removed even when an assertion
      // fails.
      EventBus.getDefault().unregister(recorder);
    }
  }
}
