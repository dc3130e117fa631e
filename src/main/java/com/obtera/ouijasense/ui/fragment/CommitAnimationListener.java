/*
 * Commits the fragment's selection when the planchette animation ends, unless the animation was
 * cancelled first.
 */
package com.obtera.ouijasense.ui.fragment;

import android.animation.Animator;

class CommitAnimationListener implements Animator.AnimatorListener {
  final BoardFragment fragment;
  private boolean cancelled;

  CommitAnimationListener(final BoardFragment fragment) {
    this.fragment = fragment;
    cancelled = false;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Animator cancel() calls onAnimationCancel before onAnimationEnd, so this flag keeps a
    // cancelled move from committing.
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      fragment.commitSelection();
    }
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  @Override
  public void onAnimationStart(Animator animation) {

  }
}
