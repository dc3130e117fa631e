package com.obtera.ouijasense.ui.fragment;

/**
 * Controls the fading and pulsing of the planchette.
 */
public interface PulseController {
  /**
   * Cancels a scheduled fade-out and fades the planchette in if it is faded.
   */
  void stopPulse();

  /**
   * Sets the visibility of the planchette.
   *
   * @param visible whether or not the planchette should be visible
   */
  void setVisible(boolean visible);

  /**
   * Schedules the planchette to fade out.
   */
  void schedulePulse();

  /**
   * Starts the pulsation of the planchette.
   */
  void startPulse();
}
