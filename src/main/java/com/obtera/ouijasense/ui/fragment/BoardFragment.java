/*
 * Fragment that draws the board and planchette and serves as the BoardView of its own
 * BoardPresenter. A selectChar call is deferred until the board is arranged. After that it either
 * jumps the planchette and commits at once, or animates it and commits through
 * CommitAnimationListener when the animation ends. commitSelection appends the character and hands
 * the whole array to the presenter. The word, the selecting flag and the current character survive
 * recreation through saved state; onResume restarts an interrupted selection and registers with
 * the bus, and onPause stops the animation and unregisters.
 */
package com.obtera.ouijasense.ui.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtera.alphabetboard.AlphabetBoardView;
import com.obtera.alphabetboard.OnBoardListener;
import com.obtera.ouijasense.R;
import com.obtera.ouijasense.ui.board.BoardPresenter;
import com.obtera.ouijasense.ui.board.BoardView;
import com.obtera.planchette.PlanchetteAnimator;
import com.obtera.planchette.PlanchetteView;

import java.util.Arrays;

/**
 * Fragment showing the board and the planchette; acts as the view of a {@link BoardPresenter}.
 */
public class BoardFragment extends Fragment implements SensorEventListener, OnBoardListener,
    BoardView {
  /**
   * ANIMATE_PLANCHETTE is read both as an argument key and as a saved-state key.
   */
  private static final String ANIMATE_PLANCHETTE = "BoardFragment_ANIMATE_PLANCHETTE";
  private static final String PREVIOUS_SELECTED = "BoardFragment_PREVIOUS_SELECTED";
  private static final String IS_SELECTED = "BoardFragment_IS_SELECTED";
  private static final String CURRENTLY_SELECTING = "BoardFragment_CURRENTLY_SELECTING";

  private PlanchetteView planchette;
  private AlphabetBoardView board;
  /**
   * Only the latest deferred selection is kept: a second early selectChar replaces the first. It
   * runs once in onBoardArranged and is then cleared.
   */
  private Runnable pendingAction;
  private boolean animatePlanchette;
  private PulseController pulseController;

  /**
   * Non-null only while an animation toward currentChar is running.
   */
  private PlanchetteAnimator mover = null;
  /**
   * This stays false until the first onBoardArranged; until then selectChar only defers.
   */
  private boolean boardArranged = false;

  private boolean selecting = false;
  private char[] selectedChars = new char[0];
  /**
   * Boxed so it can be null; it is set only while selecting is true.
   */
  private Character currentChar = null;

  private BoardPresenter presenter;

  public BoardFragment() {
    presenter = new BoardPresenter();
  }

  /**
   * The previous animator is stopped first, so its listener can no longer commit a stale
   * character.
   */
  private void movePlanchette(final int x, final int y) {
    if (mover != null) {
      stopMotion(mover);
    }

    mover = new PlanchetteAnimator();
    mover.setListener(new CommitAnimationListener(this));
    mover.moveTo(planchette, x, y);
  }

  /**
   * The listener is cleared before cancelling, so the cancel and end callbacks never reach
   * commitSelection.
   */
  private static void stopMotion(PlanchetteAnimator mover) {
    mover.clearListener();
    mover.cancelAnimation();
  }

  /* package */ final void commitSelection() {
    //Add character to list of selected chars
    final int index = selectedChars.length;
    // Grows the array by one; for example, ['A','B'] becomes length 3 and currentChar goes into
    // index 2.
    selectedChars = Arrays.copyOf(selectedChars, index + 1);
    selectedChars[index] = currentChar;
    board.addSelectedItem(currentChar);

    // Starts a pulse and schedules the planchette to fade out a second later.
    if (animatePlanchette) {
      pulseController.schedulePulse();
      pulseController.startPulse();
    }

    if (mover != null) {
      mover = null;
    }

    selecting = false;
    currentChar = null;

    // The presenter stops the sensor input and posts the full word.
    presenter.submitChars(selectedChars);
  }

  /**
   * Sets the typeface of the board's letters and of the word currently being spelt.
   *
   * @param typeface  typeface to set
   * @param character character that the letters are sized by, so that it fits its cell
   */
  public void setLetterTypeface(final Typeface typeface, Character character) {
    board.setItemTypeface(typeface, character);
  }

  @Override
  public void onBoardArranged(final AlphabetBoardView view, final int cellWidth, final int cellHeight) {
    // The planchette stays square and follows the larger cell side; 40x60 cells give a 60x60
    // planchette.
    int size = Math.max(cellWidth, cellHeight);
    planchette.setPlanchetteSize(size, size);

    final char[] items = board.getSelectedItems();

    // With no animation running, the planchette snaps onto the last selected letter after each
    // re-layout.
    if (mover == null && items.length > 0) {
      final char lastChar = items[items.length - 1];
      final Rect rect = board.getItemBounds(lastChar);

      if (rect != null) {
        planchette.setPlanchetteCentre(rect.centerX(), rect.centerY());
      }
    }

    // Set before running the pending action so that the replayed selectChar proceeds instead of
    // deferring again.
    boardArranged = true;

    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  @Override
  public boolean isSelecting() {
    return selecting;
  }

  @Override
  public boolean selectChar(char character) {
    // Throws for characters that are not on the board, even before the board is arranged.
    if (!board.hasItem(character)) {
      throw new IllegalArgumentException("Character '" + character + "' not in available characters");
    }

    if (!boardArranged) {
      // We can't animate straight away because we don't have any co-ordinates yet for the characters
      pendingAction = new DeferredSelection(this, character);
      // Reports success even though the selection only happens later.
      return true;
    }

    Rect rect = board.getItemBounds(character);

    // Returns false without touching the selection state.
    if (rect == null) {
      //Character could not be found
      return false;
    }

    selecting = true;
    currentChar = character;

    // Without animation the commit happens here; with animation it happens in onAnimationEnd, and
    // stopPulse cancels any pending fade-out and fades the planchette in.
    if (!animatePlanchette) {
      planchette.setPlanchetteCentre(rect.centerX(), rect.centerY());
      commitSelection();
    } else {
      movePlanchette(rect.centerX(), rect.centerY());
      pulseController.stopPulse();
    }

    return true;
  }

  @Override
  public void cancelSelection() {
    // Already committed characters stay in the word; only the in-flight character is dropped.
    selecting = false;
    currentChar = null;

    if (mover != null) {
      stopMotion(mover);
      mover = null;
    }

    if (animatePlanchette) {
      pulseController.schedulePulse();
    }
  }

  @Override
  public void clearWord() {
    selectedChars = new char[0];

    board.clearSelectedItems();
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle args = getArguments();
    // Animation is on when there are no arguments or the key is missing.
    animatePlanchette = args == null || args.getBoolean(ANIMATE_PLANCHETTE, true);

    if (savedInstanceState != null) {
      // A saved value overrides the argument.
      animatePlanchette = savedInstanceState.getBoolean(ANIMATE_PLANCHETTE, true);
      selectedChars = savedInstanceState.getCharArray(PREVIOUS_SELECTED);

      selecting = savedInstanceState.getBoolean(IS_SELECTED);

      if (selecting) {
        // Read only when selecting was saved as true, matching the conditional write in
        // onSaveInstanceState.
        currentChar = savedInstanceState.getChar(CURRENTLY_SELECTING);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_board, container, false);

    planchette = (PlanchetteView) root.findViewById(R.id.planchetteView);
    board = (AlphabetBoardView) root.findViewById(R.id.ouijaBoard);
    board.setBoardArrangedCallback(this);

    // Needs the inflated planchette, so it is created here and not in onCreate.
    pulseController = new PlanchettePulseAnimator(this, getActivity(), planchette);

    presenter.setTarget(this);

    return root;
  }

  @Override
  public void onPause() {
    board.pause();

    // selecting and currentChar are kept, so onResume can restart this selection.
    if (mover != null) {
      stopMotion(mover);
      mover = null;
    }

    // While paused, no bus events reach this view.
    presenter.unregister();

    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    board.setBoardArrangedCallback(this);

    // selecting with no mover means onPause cancelled the animation, so the same character is
    // selected again.
    if (selecting && mover == null) {
      // Animation has been interrupted
      selectChar(currentChar);
    }

    presenter.register();

    if (animatePlanchette) {
      // The planchette is shown only while a selection is in progress.
      pulseController.setVisible(selecting);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean(ANIMATE_PLANCHETTE, animatePlanchette);

    outState.putCharArray(PREVIOUS_SELECTED, selectedChars);
    outState.putBoolean(IS_SELECTED, selecting);
    if (selecting) {
      outState.putChar(CURRENTLY_SELECTING, currentChar);
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // The presenter passes the event on only while its sensor input is enabled.
    presenter.handleSensor(event);
  }
}
