/*
 * Tests of PlanchetteAnimator and PlanchetteView with Choreographer frames paused, so idle
 * advances the looper clock 50 ms at a time. They check the planchette's centre after layout, that
 * cancelAnimation stops the later of two overlapping moves, and that clearListener stops end
 * callbacks for later moves.
 */
package com.obtera.planchette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The planchette's centre, and moves that overlap, end or lose their listener. */
@RunWith(RobolectricTestRunner.class)
public class PlanchetteAnimatorTest {
  private final PlanchetteAnimator animator = new PlanchetteAnimator();
  private PlanchetteView view;
  private int ends;

  @Before
  public void setUp() {
    // Frames then come only as the looper clock is moved on, so a move takes its 5 s.
    ShadowChoreographer.setPaused(true);
    view = new PlanchetteView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
        .addAttribute(R.attr.planchette, "@drawable/planchette").build());
    // The planchette is 40×40.
    view.setPlanchetteSize(40, 40);
  }

  private void idle(long millis) {
    for (long elapsed = 0; elapsed < millis; elapsed += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  @Test
  public void aViewLaidOutAwayFromItsParentsCornerCentresThePlanchetteInItself() {
    view.layout(100, 200, 400, 600);

    // The view is 300×400, so its centre is (150, 200) in its own coordinates, not (250, 400) in
    // its parent's.
    assertEquals(150, view.getPlanchetteCentreX());
    assertEquals(200, view.getPlanchetteCentreY());
  }

  @Test
  public void cancelStopsTheNewerMoveAfterAnOlderOneHasEnded() {
    view.layout(0, 0, 300, 400);
    animator.moveTo(view, 10, 10);
    idle(1000);
    animator.moveTo(view, 200, 200);
    // By now the first move ended at 5 s, while the second is still running 4.5 s in.
    idle(4500);

    animator.cancelAnimation();
    idle(2000);
    // An x below 200 shows the cancelled move never reached its target.
    assertTrue(view.getPlanchetteCentreX() < 200);
  }

  @Test
  public void aListenerClearedAfterTheMoveEndedHearsNoLaterMove() {
    view.layout(0, 0, 300, 400);
    animator.setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        ++ends;
      }
    });
    animator.moveTo(view, 10, 10);
    // 5300 ms is a little more than one 5 s move, so the end callback has fired once.
    idle(5300);
    assertEquals(1, ends);

    animator.clearListener();
    animator.moveTo(view, 200, 200);
    idle(5300);
    assertEquals(1, ends);
  }
}
