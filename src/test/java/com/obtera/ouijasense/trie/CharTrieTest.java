/*
 * Tests of CharTrie. getAll gives the sorted first letters, and getWithPrefix gives the sorted
 * letters that follow a prefix. An empty array comes back for a full word, an unknown prefix or an
 * empty trie, and an empty prefix throws IllegalArgumentException.
 */
package com.obtera.ouijasense.trie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharTrieTest {

  private static CharTrie trieOf(String... words) {
    CharTrie trie = new CharTrie();
    for (String word : words) {
      trie.insert(word);
    }
    return trie;
  }

  @Test
  public void offersTheSortedLettersThatContinueAPrefix() {
    CharTrie trie = trieOf("COW", "CAT", "CAR", "DOG");

    assertArrayEquals(new Character[] {'C', 'D'}, trie.getAll());
    assertArrayEquals(new Character[] {'A', 'O'}, trie.getWithPrefix("C"));
    assertArrayEquals(new Character[] {'R', 'T'}, trie.getWithPrefix("CA"));
    // CAT is a whole word, and no longer word continues it.
    assertEquals(0, trie.getWithPrefix("CAT").length);
  }

  @Test
  public void anUnknownPrefixHasNoContinuation() {
    CharTrie trie = trieOf("YES", "NO");

    assertEquals(0, trie.getWithPrefix("NA").length);
    assertEquals(0, trie.getWithPrefix("X").length);
    assertEquals(0, new CharTrie().getWithPrefix("A").length);
  }

  @Test(expected = IllegalArgumentException.class)
  public void anEmptyWordIsRefused() {
    trieOf("YES").getWithPrefix("");
  }
}
