/*
 * Wraps a char array, and asString builds a new String from its current contents on each call.
 */
package com.obtera.ouijasense.ui.text;

public class CharArrayText {

    private char[] chars;

    public CharArrayText(char[] chars) {
        this.chars = chars;
    }

    public String asString() {
        return String.valueOf(chars);
    }
}
