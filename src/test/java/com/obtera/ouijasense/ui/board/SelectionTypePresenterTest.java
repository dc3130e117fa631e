package com.obtera.ouijasense.ui.board;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtera.ouijasense.ui.model.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SelectionTypePresenterTest {

  /** Subscribers must be public for the event bus. */
  public static class PositionRecorder {
    final List<Integer> positions = new ArrayList<>();

    public void onEvent(Position position) {
      positions.add(position.getPosition());
    }
  }

  @Test
  public void anUnknownTypeThrowsAndPostsNothing() {
    PositionRecorder recorder = new PositionRecorder();
    List<Integer> states = new ArrayList<>();
    SelectionTypePresenter presenter = new SelectionTypePresenter(states::add);
    EventBus.getDefault().register(recorder);
    try {
      presenter.selectType(2);
      fail("type 2 was accepted");
    } catch (UnknownSelectionException expected) {
      assertTrue(recorder.positions.isEmpty());
      assertTrue(states.isEmpty());
    } finally {
      EventBus.getDefault().unregister(recorder);
    }
  }
}
