/*
 * Stand-in for the ad service's request (not the real library): it carries nothing, and exists so
 * that MainActivity can build a request and hand it to the stand-in AdView.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
