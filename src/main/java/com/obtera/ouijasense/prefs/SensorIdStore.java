/*
 * Read access to the chosen sensor id as an int.
 */
package com.obtera.ouijasense.prefs;

public interface SensorIdStore {

    int getSensorId();

}
