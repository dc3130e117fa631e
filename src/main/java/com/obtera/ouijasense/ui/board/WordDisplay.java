package com.obtera.ouijasense.ui.board;

/**
 * Public contract between the {@link WordDisplayPresenter} and its corresponding view.
 */
public interface WordDisplay {
  /**
   * Shows that the word list is loading.
   */
  void showProgress();

  /**
   * Sets the word display to display the given text.
   *
   * @param text text to display
   */
  void displayText(String text);

  /**
   * Hides the progress shown by showProgress.
   */
  void hideProgress();
}
