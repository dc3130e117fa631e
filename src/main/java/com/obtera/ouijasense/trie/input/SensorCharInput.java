/*
 * Steps through a set of characters driven by sensor readings. For each event, the largest value
 * is compared with the highest seen so far; a new record raises that peak, moves to the next
 * character (wrapping to the first) and notifies the listener. Events are ignored while disabled,
 * before setCharacters, and when only one character is set.
 */
package com.obtera.ouijasense.trie.input;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class SensorCharInput extends BaseCharInput {

    private char[] characters = null;
    private char currentChar;
    /**
     * Highest per-event maximum since the last setCharacters; it never falls, so only new records
     * advance the character.
     */
    private float peak;

    private static int indexOf(char[] array, char c) {
        for (int i = 0, length = array.length; i < length; i++) {
            if (array[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private void resetPeak() {
        peak = 0;
    }

    private void advanceCharacter() {
        // Finds the position by value, so with repeated characters the step always starts from the
        // first occurrence.
        int index = indexOf(characters, currentChar);
        if (index != -1) {
            int select = index + 1;
            // Example: with {'Y', 'N'} and current 'N' at index 1, select is 2, which wraps to 0
            // and picks 'Y'.
            if (select >= characters.length) {
                select = 0;
            }

            currentChar = characters[select];
            notifyCharacter(currentChar);
        }
    }

    @Override
    public void setCharacters(char[] characters) {
        if (characters.length == 0) {
            throw new IllegalArgumentException("Array must contain at least 1 character");
        }
        this.characters = characters;
        // A new set always starts at its first character, and clearing the peak lets the next
        // positive reading advance.
        this.currentChar = this.characters[0];
        resetPeak();
    }

    public void processValues(float[] values) {
        // A single character has nowhere to move, so readings are ignored and the peak stays put.
        if (characters == null || characters.length == 1) {
            return;
        }

        // maxValue starts at 0, so all-negative readings count as 0 and never pass the peak.
        float maxValue = 0;
        for (float v : values) {
            maxValue = v > maxValue ? v : maxValue;
        }

        if (maxValue > peak) {
            peak = maxValue;
            advanceCharacter();
        }
    }

    @Override
    public char getCurrentChar() {
        return currentChar;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        processValues(event.values);
    }

}
