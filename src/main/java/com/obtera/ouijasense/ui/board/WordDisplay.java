package com.obtera.ouijasense.ui.board;

/**
 * Public contract between the {@link WordDisplayPresenter} and its corresponding view.
 */
public interface WordDisplay {
  /**
   * Stops the placeholder text from pulsing.
   */
  void stopPulse();

  /**
   * Sets the word display to display the given text.
   *
   * @param text text to display
   */
  void displayText(String text);

  /**
   * Starts the placeholder text pulsing.
   */
  void startPulse();
}
