package com.obtera.alphabetboard;

public interface OnBoardListener {

    void onBoardTouched(AlphabetBoardView board, int character, int section);

}
