package com.obtera.ouijasense.ui.board;

/**
 * Public interface from the controller for selecting the type of selection that will be
 * undertaken.
 */
public interface SelectionTypeView {
  /**
   * Sets the state of the selection type view.
   *
   * @param state 0 once a selection type has been chosen, 1 to choose again
   */
  void setSelectionState(int state);
}
