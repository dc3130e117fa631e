/*
 * Source of sensor type ids, returned as an array of Integer.
 */
package com.obtera.ouijasense.sensors;

public interface SensorTypeSource {

    Integer[] getSensorTypes();

}
