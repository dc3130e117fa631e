package com.obtera.planchette;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Build;

/**
 * onAnimationEnd also runs after cancel, so animatorSet is cleared on both paths.
 */
class AnimationEndListener implements Animator.AnimatorListener {

    final PlanchetteAnimator animator;
    final PlanchetteView view;

    AnimationEndListener(PlanchetteAnimator animator, PlanchetteView view) {
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationEnd(Animator animation) {

        // postInvalidateOnAnimation exists only from Jelly Bean, which is why NewApi is
        // suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.view.postInvalidate();
        }
        else {
            this.view.postInvalidateOnAnimation();
        }

        // Lets cancelAnimation and clearListener skip a set that has already finished. An older set
        // ending leaves a newer running one in place.
        if (this.animator.animatorSet == animation) {
            this.animator.animatorSet = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
