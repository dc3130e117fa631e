package com.obtera.ouijasense.ui.fragment;

/**
 * Interface definition for a callback to be invoked when the chosen sensor is changed in the
 * settings of the application.
 *
 * @see PrefsFragment
 */
public interface SensorChoiceListener {
  /**
   * Called when the chosen sensor is changed in the settings of the application.
   *
   * @param type The type of the newly chosen sensor.
   */
  void onSensorChosen(int type);
}
