/*
 * Runnable that replays a selectChar call on the fragment once the board is arranged.
 */
package com.obtera.ouijasense.ui.fragment;

class DeferredSelection implements Runnable {
  final BoardFragment fragment;
  final char character;

  DeferredSelection(BoardFragment fragment, char character) {
    this.fragment = fragment;
    this.character = character;
  }

  @Override
  public void run() {
    fragment.selectChar(character);
  }
}
