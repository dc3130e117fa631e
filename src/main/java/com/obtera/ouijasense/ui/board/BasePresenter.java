package com.obtera.ouijasense.ui.board;

/**
 * Base presenter holding a reference to its target view.
 */
public abstract class BasePresenter {
  /**
   * This is untyped. Each subclass casts it to its own view interface, so a wrong target only
   * fails when it is used.
   */
  protected Object target;

  /**
   * target stays null until setTarget is called.
   */
  public BasePresenter() {
  }

  public BasePresenter(final Object target) {
    setTarget(target);
  }

  /**
   * Sets the target of the presenter.
   *
   * @param target target view of the presenter
   */
  public void setTarget(final Object target) {
    this.target = target;
  }
}
