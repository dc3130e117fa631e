/*
 * Holds two char arrays by reference and exposes the first through getFirst.
 */
package com.obtera.ouijasense.ui.text;

public class CharArrayPair {

    private char[] first;
    private char[] second;

    public CharArrayPair(char[] first, char[] second) {
        this.first = first;
        this.second = second;
    }

    public char[] getFirst() {
        return first;
    }
}
