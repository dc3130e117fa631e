/*
 * A custom View that lays the letters A to Z out in a grid and shows the selected letters as a
 * word in a row above it. onSizeChanged calls arrange, which builds one cell per letter and the
 * word row, sizes the text and then tells the callback. onDraw draws nothing until those cells
 * exist. The selected letters are kept in a StringBuilder, which is saved in a Bundle next to the
 * superclass state and restored from it. A single Paint serves both sizing and drawing, so the
 * typeface and text size apply to the letters and the word alike.
 */
package com.obtera.alphabetboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Board of the letters A to Z, laid out in a grid over the view's size, with the selected letters
 * shown as a word in the row above the grid. Item bounds are in the view's coordinates.
 */
public class AlphabetBoardView extends View {

    /**
     * A letter's index in this string is also its index into itemBounds, so this order sets the
     * order of the grid cells.
     */
    private static final String ITEMS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String SUPER_STATE = "AlphabetBoardView_SUPER_STATE";
    private static final String SELECTED_ITEMS = "AlphabetBoardView_SELECTED_ITEMS";
    private static final float TEXT_SHARE_OF_CELL = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder selectedItems = new StringBuilder();
    private Rect[] itemBounds = null;
    private Rect wordBounds = null;
    /**
     * sizeText measures this character at the reference size to pick the text size.
     */
    private char measuredCharacter = 'W';
    private OnBoardListener boardArrangedCallback;

    public AlphabetBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFE0B2);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The listener is told each time the items have been laid out, until pause is called.
     */
    public void setBoardArrangedCallback(OnBoardListener callback) {
        boardArrangedCallback = callback;
    }

    public void pause() {
        boardArrangedCallback = null;
    }

    public boolean hasItem(char item) {
        return ITEMS.indexOf(item) != -1;
    }

    /**
     * Returns the item's cell, or null before the items are laid out.
     */
    public Rect getItemBounds(char item) {
        int index = ITEMS.indexOf(item);
        // A copy is returned, so a caller that changes the Rect leaves the stored cell unchanged.
        return itemBounds == null || index == -1 ? null : new Rect(itemBounds[index]);
    }

    public void addSelectedItem(char item) {
        selectedItems.append(item);
        invalidate();
    }

    public char[] getSelectedItems() {
        // Each call builds a new array, so callers never see later appends.
        return selectedItems.toString().toCharArray();
    }

    public void clearSelectedItems() {
        selectedItems.setLength(0);
        invalidate();
    }

    /**
     * The items and the word are drawn in the typeface, sized so that the character fits its cell.
     */
    public void setItemTypeface(Typeface typeface, char character) {
        paint.setTypeface(typeface);
        measuredCharacter = character;
        if (itemBounds != null) {
            // Every cell has the same size, so cell 0 stands for all of them; before the first
            // layout, arrange does the sizing instead.
            sizeText(itemBounds[0].width(), itemBounds[0].height());
        }
        invalidate();
    }

    private void sizeText(int cellWidth, int cellHeight) {
        final float referenceSize = 100f;
        final Rect charBounds = new Rect();
        paint.setTextSize(referenceSize);
        paint.getTextBounds(String.valueOf(measuredCharacter), 0, 1, charBounds);
        // Example: a 50×70 glyph at size 100 in a 60×80 cell gives min(1.2, 1.14) = 1.14, so the
        // text size is about 100 × 1.14 × 0.6 ≈ 68.6. Math.max(1f, …) stops an empty glyph from
        // dividing by zero.
        float scale = Math.min(cellWidth / Math.max(1f, charBounds.width()),
                cellHeight / Math.max(1f, charBounds.height()));
        paint.setTextSize(referenceSize * scale * TEXT_SHARE_OF_CELL);
    }

    /**
     * Six columns when upright, nine when wide; the top row holds the word.
     */
    private void arrange(int width, int height) {
        // Example: 1080×1920 upright gives 6 columns and (26+5)/6+1 = 6 rows, so cells are
        // 180×320. Wide gives 9 columns and (26+8)/9+1 = 4 rows. Pixels lost to integer division
        // stay empty at the right and bottom.
        int columns = width > height ? 9 : 6;
        int rows = (ITEMS.length() + columns - 1) / columns + 1;
        int cellWidth = width / columns;
        int cellHeight = height / rows;

        itemBounds = new Rect[ITEMS.length()];
        for (int i = 0; i < itemBounds.length; ++i) {
            int left = (i % columns) * cellWidth;
            // Adding 1 to the row pushes the letters below the word row, which takes row 0.
            int top = (i / columns + 1) * cellHeight;
            itemBounds[i] = new Rect(left, top, left + cellWidth, top + cellHeight);
        }
        wordBounds = new Rect(0, 0, width, cellHeight);
        sizeText(cellWidth, cellHeight);

        if (boardArrangedCallback != null) {
            boardArrangedCallback.onBoardArranged(this, cellWidth, cellHeight);
        }
    }

    private void drawCentred(Canvas canvas, String text, Rect bounds) {
        // ascent is negative, so subtracting the midpoint of ascent and descent centres the glyphs
        // vertically on the cell's centre line.
        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        arrange(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw can run before the first size change, and then there are no cells to draw into.
        if (itemBounds == null) {
            return;
        }
        for (int i = 0; i < itemBounds.length; ++i) {
            drawCentred(canvas, String.valueOf(ITEMS.charAt(i)), itemBounds[i]);
        }
        drawCentred(canvas, selectedItems.toString(), wordBounds);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        state.putString(SELECTED_ITEMS, selectedItems.toString());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state arriving here is the Bundle built by onSaveInstanceState, with the view's own
        // state under SUPER_STATE.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
        // Clearing first makes the restored word replace the current one instead of being appended
        // to it.
        selectedItems.setLength(0);
        selectedItems.append(bundle.getString(SELECTED_ITEMS));
    }
}
