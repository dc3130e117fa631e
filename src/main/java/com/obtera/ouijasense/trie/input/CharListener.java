/*
 * Receives each character a picker moves to.
 */
package com.obtera.ouijasense.trie.input;

public interface CharListener {

    void onCharacter(char character);

}
