/*
 * Robolectric tests of listening on MainActivity through the harness. One accelerometer is added
 * before each start, so every test begins with listen enabled. Each test chooses a menu entry,
 * runs the word-list loading and advances the looper clock one planchette move at a time,
 * sometimes sending an accelerometer reading. The tests then check the word on the board, the
 * finished-word dialog, the menu state and the share intent.
 */
package com.obtera.ouijasense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.obtera.planchette.PlanchetteView;

import org.junit.Before;
import org.junit.Test;

/** Listening spells a word; stop; share and close. */
public class ListeningTest extends MainActivityHarness {
  private Sensor accelerometer;

  @Before
  public void startWithAnAccelerometer() {
    // The sensor is kept so tests can send readings to this accelerometer.
    accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
    start();
  }

  private String wordDialogText() {
    // The message view is read straight from the dialog that appears when a word is finished.
    DialogFragment dialog = dialog("selection-finished-fragment");
    return ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString();
  }

  private void spellNo() {
    clickMenu(R.id.actionListenForYesNo);
    finishLoading();
    // Two moves with no readings spell N and then O.
    idle(MOVE_MILLIS);
    idle(MOVE_MILLIS);
  }

  @Test
  public void listeningForANameSpellsOneOfTheNames() {
    clickMenu(R.id.actionListenForName);
    assertNotNull(dialog("progress-fragment"));
    assertFalse(listenEnabled());
    assertTrue(stopEnabled());

    // Until the background task runs, the progress dialog stays up and no letter is chosen.
    finishLoading();
    assertNull(dialog("progress-fragment"));
    idle(MOVE_MILLIS);
    assertEquals("A", word());
    PlanchetteView planchette = (PlanchetteView) activity.findViewById(R.id.planchetteView);
    // The planchette's centre has to lie inside the cell of the letter just chosen.
    assertTrue(board().getItemBounds('A')
        .contains(planchette.getPlanchetteCentreX(), planchette.getPlanchetteCentreY()));

    // After A the names go on with L, N or R: one reading moves the choice from L to N.
    send(accelerometer, 1f);
    idle(MOVE_MILLIS);
    assertEquals("AN", word());
    // Two more moves finish the word, and then the dialog appears and the menu goes back to listen
    // enabled and stop disabled.
    idle(MOVE_MILLIS);
    idle(MOVE_MILLIS);

    assertEquals("ANNA", word());
    assertEquals(activity.getString(R.string.selection_text, "ANNA"), wordDialogText());
    assertTrue(listenEnabled());
    assertFalse(stopEnabled());
  }

  @Test
  public void listeningForYesOrNoSpellsNoWithoutReadingsAndYesWithOne() {
    spellNo();
    assertEquals(activity.getString(R.string.selection_text, "NO"), wordDialogText());
    dialog("selection-finished-fragment").dismiss();

    clickMenu(R.id.actionListenForYesNo);
    finishLoading();
    assertEquals("", word());
    // The reading is sent one second into the first move, and the result below is YES rather than
    // NO.
    idle(1000);
    send(accelerometer, 1f);
    idle(MOVE_MILLIS);
    idle(MOVE_MILLIS);
    // Three moves spell the three letters of YES.
    idle(MOVE_MILLIS);
    assertEquals(activity.getString(R.string.selection_text, "YES"), wordDialogText());
  }

  @Test
  public void stopCancelsTheMoveClearsTheWordAndIgnoresReadings() {
    clickMenu(R.id.actionListenForName);
    finishLoading();
    idle(MOVE_MILLIS);
    assertEquals("A", word());

    clickMenu(R.id.action_stopListen);
    assertEquals("", word());
    // A large reading after stop must not start or change anything.
    send(accelerometer, 5f);
    idle(3 * MOVE_MILLIS);
    assertEquals("", word());
    assertFalse(boardFragment().isSelecting());
    assertTrue(listenEnabled());
    assertFalse(stopEnabled());
  }

  @Test
  public void shareSendsTheWordAndCloseDismissesTheDialog() {
    spellNo();
    DialogFragment wordDialog = dialog("selection-finished-fragment");

    // button2 is the share button; the chooser wraps a plain-text ACTION_SEND holding the word.
    wordDialog.getView().findViewById(R.id.button2).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(activity.getString(R.string.share_message, "NO"), send.getStringExtra(Intent.EXTRA_TEXT));

    wordDialog.getView().findViewById(R.id.button1).performClick();
    // One frame gives the dismissal of the button1 (close) click time to finish.
    idle(FRAME_MILLIS);
    assertNull(dialog("selection-finished-fragment"));
  }
}
