/*
 * A marker event with no fields, where only the type says anything.
 */
package com.obtera.ouijasense.ui.widgets;

public class WordlistLoadedEvent {
}
