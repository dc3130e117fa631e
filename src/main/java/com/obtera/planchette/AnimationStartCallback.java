/*
 * Starts the animator's current AnimatorSet once the view reports its first size, for animations
 * requested before layout.
 */
package com.obtera.planchette;

class AnimationStartCallback implements AnimationSetupCallback {

    final PlanchetteAnimator animator;

    AnimationStartCallback(PlanchetteAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onReady(PlanchetteView source) {
        this.animator.animatorSet.start();
    }
}
