/*
 * Checked exception that selectType throws for an unknown button id; it keeps the presenter that
 * threw it.
 */
package com.obtera.ouijasense.ui.board;

public class UnknownSelectionException extends Exception {
  final SelectionTypePresenter presenter;

  public UnknownSelectionException(final SelectionTypePresenter presenter, final String message) {
    super(message);
    this.presenter = presenter;
  }
}
