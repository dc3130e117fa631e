/*
 * Declares an empty package-private class in the trie package, with no members.
 */
package com.obtera.ouijasense.trie;

class TrieHelper {
}
