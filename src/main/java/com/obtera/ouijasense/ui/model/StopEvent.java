/*
 * An event class with no fields, so its type alone carries the meaning.
 */
package com.obtera.ouijasense.ui.model;

public class StopEvent {
}
