/*
 * Wraps a non-empty char array: the constructor rejects an empty array, and getChars returns that
 * same array, not a copy.
 */
package com.obtera.ouijasense.ui.text;

public class CharArrayHolder {

    private final char[] chars;

    public CharArrayHolder(char[] chars) {
        if (chars.length == 0) {
            throw new IllegalArgumentException("Array cannot be empty");
        }
        this.chars = chars;
    }

    public char[] getChars() {
        return chars;
    }

}
