/*
 * Callback that a PlanchetteView invokes when it first receives a size.
 */
package com.obtera.planchette;

public interface AnimationSetupCallback {
    void onReady(PlanchetteView planchetteView);
}
