package com.obtera.ouijasense.ui.board;

/**
 * Public contract between {@link BoardPresenter} and its corresponding view.
 */
public interface BoardView {
  /**
   * Gets whether or not the planchette is currently selecting a character
   * @return True if the planchette is selecting a character
   */
  boolean isSelecting();

  /**
   * Selects a character
   * @param character character to select
   * @return True iff given character was successfully selected
   */
  boolean selectChar(char character);

  /**
   * Cancels the current selection.
   */
  void cancelSelection();

  /**
   * Clears the current word from the board.
   */
  void clearWord();
}
