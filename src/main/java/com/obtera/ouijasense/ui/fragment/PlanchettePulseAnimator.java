package com.obtera.ouijasense.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;

import com.obtera.ouijasense.R;
import com.obtera.planchette.PlanchetteView;

/**
 * This class is itself the Runnable posted to the handler, and running it fades the planchette
 * out.
 */
class PlanchettePulseAnimator implements PulseController, Runnable {
  private final Animator pulseAnimator;
  private final Animator fadeInAnimator;
  private final Animator fadeOutAnimator;
  private final Handler handler;
  private final PlanchetteView planchette;
  /**
   * True while the planchette is faded out or fading. It starts out true.
   */
  private boolean faded;
  final BoardFragment fragment;

  public PlanchettePulseAnimator(final BoardFragment fragment,
                                 final Context context,
                                 final PlanchetteView view) {
    this.fragment = fragment;

    // The handler uses the looper of the constructing thread.
    handler = new Handler();

    faded = true;
    planchette = view;
    pulseAnimator = AnimatorInflater.loadAnimator(context, R.animator.pulse);
    pulseAnimator.setTarget(planchette);

    fadeInAnimator = AnimatorInflater.loadAnimator(context, R.animator.slow_fade_in);
    fadeInAnimator.setTarget(planchette);

    fadeOutAnimator = AnimatorInflater.loadAnimator(context, R.animator.slow_fade_out);
    fadeOutAnimator.setTarget(planchette);
  }

  /**
   * Cancels a scheduled fade-out and fades the planchette in if it is faded.
   */
  @Override
  public void stopPulse() {
    handler.removeCallbacks(this);
    if (faded) {
      faded = false;
      // The fade-out is ended before the fade-in starts, so the two never drive the alpha at once.
      fadeOutAnimator.end();
      fadeInAnimator.start();
    }
  }

  /**
   * Sets the visibility of the planchette.
   *
   * @param visible whether or not the planchette should be visible
   */
  @Override
  public void setVisible(boolean visible) {
    // 255 is fully opaque and 0 is invisible.
    int alpha = visible ? 255 : 0;
    planchette.setPlanchetteAlpha(alpha);
    faded = alpha == 0;
  }

  /**
   * Schedules the planchette to fade out after a second.
   */
  @Override
  public void schedulePulse() {
    // Removing first keeps at most one fade-out pending; each call restarts the one-second delay.
    handler.removeCallbacks(this);
    handler.postDelayed(this, 1000L);
  }

  /**
   * Starts the pulsation of the planchette.
   */
  @Override
  public void startPulse() {
    pulseAnimator.start();
  }

  @Override
  public void run() {
    faded = true;
    fadeOutAnimator.start();
  }
}
