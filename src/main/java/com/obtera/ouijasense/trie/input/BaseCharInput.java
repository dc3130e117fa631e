/*
 * Base for sensor-driven character pickers. It holds at most one CharListener, which is notified
 * when the current character changes, and an enabled flag that start and stop toggle. Subclasses
 * read the flag before reacting to sensor events. Instances start disabled.
 */
package com.obtera.ouijasense.trie.input;

public abstract class BaseCharInput implements SensorInputListener {

    private CharListener listener;
    /**
     * Protected so subclasses can skip sensor events while it is false.
     */
    protected boolean enabled = false;

    public abstract void setCharacters(char[] characters);

    public abstract char getCurrentChar();

    public void setListener(CharListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Does nothing while no listener is set, so subclasses can call it without checking.
     */
    protected void notifyCharacter(char currentChar) {
        if (listener != null) {
            listener.onCharacter(currentChar);
        }
    }

    public void start() {
        enabled = true;
    }

    public void stop() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
