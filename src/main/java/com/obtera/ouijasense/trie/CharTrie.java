/*
 * Ternary search trie over characters. Each node holds one char, with left and right links to
 * smaller and larger characters at the same position and a middle link to the next position of the
 * word. insert adds a word's path, getAll lists the characters at the first position in sorted
 * order, and getWithPrefix lists, sorted, the characters that can directly follow a prefix.
 */
package com.obtera.ouijasense.trie;

import java.util.ArrayList;
import java.util.List;

public class CharTrie {

    private TrieNode root;
    /**
     * Counts insert calls, so inserting the same word twice counts twice.
     */
    private int size;

    private TrieNode findNode(TrieNode x, String word, int index) {
        // Rejects empty keys before any lookup; with an empty trie a non-empty key still reaches
        // the null check and yields null.
        if (word.length() == 0) {
            throw new IllegalArgumentException("key must have length >= 1");
        }
        if (x == null) {
            return null;
        }
        char c = word.charAt(index);
        if (c < x.character) {
            return findNode(x.left, word, index);
        } else if (c > x.character) {
            return findNode(x.right, word, index);
        } else if (index < word.length() - 1) {
            return findNode(x.middle, word, index + 1);
        } else {
            // Example: after inserting "ab" and "ac", findNode("a") returns the 'a' node, whose
            // middle subtree holds 'b' and 'c'.
            return x;
        }
    }

    /**
     * In-order walk along left and right links only, so it lists one position's characters in
     * ascending order and never goes deeper through middle.
     */
    private void collectNodes(TrieNode x, List<Character> acc) {
        if (x != null) {
            collectNodes(x.left, acc);
            acc.add(x.character);
            collectNodes(x.right, acc);
        }
    }

    private TrieNode insertNode(TrieNode x, String word, int index) {
        // Reading the character before the null check means an empty word throws
        // StringIndexOutOfBoundsException here.
        char c = word.charAt(index);
        if (x == null) {
            x = new TrieNode();
            x.character = c;
        }
        if (c < x.character) {
            x.left = insertNode(x.left, word, index);
        } else if (c > x.character) {
            x.right = insertNode(x.right, word, index);
        } else if (index < word.length() - 1) {
            // Only a matched non-final character descends; a word ending on an existing node adds
            // nothing, so duplicates leave the tree unchanged.
            x.middle = insertNode(x.middle, word, index + 1);
        }
        return x;
    }

    public void insert(String word) {
        size++;
        root = insertNode(root, word, 0);
    }

    public Character[] getAll() {
        List<Character> characters = new ArrayList<>();
        collectNodes(root, characters);
        return characters.toArray(new Character[characters.size()]);
    }

    public Character[] getWithPrefix(String word) {
        List<Character> characters = new ArrayList<>();
        TrieNode x = findNode(root, word, 0);

        if (x == null) {
            // An unknown prefix gives an empty array rather than null.
            return new Character[0];
        }
        // Example: with "ab", "abc" and "ad" inserted, prefix "a" gives ['b', 'd']; 'c' lies one
        // level deeper and is not included.
        collectNodes(x.middle, characters);
        return characters.toArray(new Character[characters.size()]);
    }

}
