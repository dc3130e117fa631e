/*
 * Moves a PlanchetteView's planchette to a target point by animating its centre X and Y properties
 * together, easing in and out over five seconds. Each moveTo builds a new AnimatorSet and stores
 * it as the current set. The set starts at once or, if the view has no size yet, through an
 * AnimationStartCallback when layout happens. AnimationEndListener clears the current set when
 * that set ends, and the optional external listener is added to each new set.
 */
package com.obtera.planchette;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PlanchetteAnimator {
    protected AnimatorSet animatorSet;
    protected Animator.AnimatorListener listener;

    /**
     * In milliseconds, applied to both axes.
     */
    private int duration = 5000;

    private void startAnimation(PlanchetteView view, int x, int y) {

        // With a single target value, ObjectAnimator reads the start value through
        // getPlanchetteCentreX and writes through setPlanchetteCentreX, both found by property
        // name.
        ObjectAnimator animX = ObjectAnimator.ofInt(view, "planchetteCentreX", x);
        animX.setDuration(this.duration);
        animX.setStartDelay(0);

        ObjectAnimator animY = ObjectAnimator.ofInt(view, "planchetteCentreY", y);
        animY.setDuration(this.duration);
        animY.setStartDelay(0);

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animX, animY);
        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animatorSet.addListener(new AnimationEndListener(this, view));

        if(this.listener != null) {
            this.animatorSet.addListener(this.listener);
        }

        // The view has no size yet, so start once it has been laid out
        if(!view.isSized()) {
            view.setAnimationSetupCallback(new AnimationStartCallback(this));
        } else {
            this.animatorSet.start();
        }
    }

    /**
     * The listener is removed only from the current set, and no later set gets it.
     */
    public void clearListener() {

        if(this.animatorSet != null && this.listener != null) {
            this.animatorSet.removeListener(this.listener);
        }
        this.listener = null;
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void moveTo(PlanchetteView view, int x, int y) {
        startAnimation(view, x, y);
    }

    /**
     * Cancelling also ends the set, so AnimationEndListener clears animatorSet.
     */
    public void cancelAnimation() {
        if(this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }
}
