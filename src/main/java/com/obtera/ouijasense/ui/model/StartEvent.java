/*
 * An event that carries an int selection type, read through getSelectionType.
 */
package com.obtera.ouijasense.ui.model;

public class StartEvent {

    private int selectionType;

    public StartEvent(int selectionType) {
        this.selectionType = selectionType;
    }

    public int getSelectionType() {
        return selectionType;
    }
}
