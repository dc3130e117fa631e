package com.obtera.ouijasense.ui.board;

import com.obtera.ouijasense.ui.text.CharArrayText;
import com.obtera.ouijasense.ui.widgets.WordlistLoadedEvent;
import com.obtera.ouijasense.ui.widgets.WordlistLoadingEvent;

import de.greenrobot.event.EventBus;

/**
 * Presenter for the part of the UI that displays the contents of the word being spelled.
 */
public class WordDisplayPresenter extends BasePresenter {
  private final EventBus eventBus = EventBus.getDefault();

  /**
   * The display becomes the target. Every handler below casts target back to WordDisplay, so
   * replacing it through setTarget with any other type makes the next message fail with a
   * ClassCastException.
   */
  public WordDisplayPresenter(final WordDisplay display) {
    super(display);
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
   * Unregisters this presenter with the event bus.
   */
  public void unregister() {
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
  }

  /**
   * Hides the progress once the word list has loaded.
   *
   * @param message message to be read
   */
  public void onEvent(final WordlistLoadedEvent message) {
    ((WordDisplay) target).hideProgress();
  }

  /**
   * Shows the progress while the word list loads.
   *
   * @param message message to be read
   */
  public void onEvent(final WordlistLoadingEvent message) {
    ((WordDisplay) target).showProgress();
  }

  /**
   * Writes the text of a received character text message into the word display.
   *
   * @param message message to be read
   */
  public void onEvent(final CharArrayText message) {
    ((WordDisplay) target).displayText(message.asString());
  }
}
