/*
 * Callback that receives the board view and its cell width and height once arranged.
 */
package com.obtera.alphabetboard;

public interface OnBoardListener {

    void onBoardArranged(AlphabetBoardView board, int cellWidth, int cellHeight);

}
