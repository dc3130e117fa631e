/*
 * Trie node: one char with left, middle and right child links.
 */
package com.obtera.ouijasense.trie;

class TrieNode {

    char character;
    TrieNode left;
    TrieNode middle;
    TrieNode right;

}
