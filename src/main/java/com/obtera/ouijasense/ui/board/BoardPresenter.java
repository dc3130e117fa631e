package com.obtera.ouijasense.ui.board;

import android.hardware.SensorEvent;

import com.obtera.ouijasense.trie.input.BaseCharInput;
import com.obtera.ouijasense.trie.input.CharListener;
import com.obtera.ouijasense.trie.input.SensorCharInput;
import com.obtera.ouijasense.ui.model.StartEvent;
import com.obtera.ouijasense.ui.model.StopEvent;
import com.obtera.ouijasense.ui.text.CharArrayHolder;
import com.obtera.ouijasense.ui.text.CharArrayPair;

import de.greenrobot.event.EventBus;

/**
 * Presenter that passes the characters chosen by the sensor input on to its {@link BoardView}.
 */
public class BoardPresenter extends BasePresenter implements CharListener {
  private final EventBus eventBus = EventBus.getDefault();
  private BaseCharInput sensorDriver;

  /**
   * A new presenter always starts with a SensorCharInput driver, so sensorDriver is never null
   * afterwards.
   */
  public BoardPresenter() {
    super();
    setSensorDriver(new SensorCharInput());
  }

  /**
   * Registers this presenter with the event bus.
   */
  public void register() {
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  /**
   * target must already hold a BoardView through setTarget, or this cast fails.
   */
  @Override
  public void onCharacter(final char character) {
    ((BoardView) target).selectChar(character);
  }

  /**
   * Sensor events reach the driver only while it reports itself enabled; others are dropped.
   */
  public void handleSensor(SensorEvent event) {
    if (sensorDriver.isEnabled()) {
      sensorDriver.onSensorChanged(event);
    }
  }

  /**
   * The old driver's listener is cleared so it can no longer call back into this presenter. driver
   * must not be null.
   */
  public void setSensorDriver(final BaseCharInput driver) {
    if (sensorDriver != null) {
      sensorDriver.clearListener();
    }
    sensorDriver = driver;
    sensorDriver.setListener(this);
  }

  /**
   * Stops the sensor input and posts the characters selected so far.
   *
   * @param submitted selected characters
   */
  public void submitChars(final char[] submitted) {
    sensorDriver.stop();
    eventBus.post(new CharArrayHolder(submitted));
  }

  /**
   * Unregisters this presenter with the event bus.
   */
  public void unregister() {
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
  }

  public void onEvent(final StartEvent message) {
    ((BoardView) target).clearWord();
  }

  /**
   * The first array of the pair becomes the driver's choices, and the board is pointed at the
   * driver's current character straight away.
   */
  public void onEvent(final CharArrayPair message) {
    sensorDriver.setCharacters(message.getFirst());
    sensorDriver.start();

    ((BoardView) target).selectChar(sensorDriver.getCurrentChar());
  }

  /**
   * The board is only cancelled and cleared when a selection is in progress.
   */
  public void onEvent(final StopEvent message) {
    sensorDriver.stop();

    final BoardView view = (BoardView) target;

    if (view.isSelecting()) {
      view.cancelSelection();
      view.clearWord();
    }
  }
}
