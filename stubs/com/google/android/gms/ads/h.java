package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's full-screen (interstitial) ad. It never has an ad: loading
 * brings nothing, {@code a.a()} (is an ad loaded) answers false, and its listener hears nothing.
 */
public final class h {

    /** Load state, asked as {@code a.a()}. */
    public final State a = new State();

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener for ad events. */
    public void a(a_2 listener) {
    }

    /** Loads an ad for the request; no ad ever arrives. */
    public void a(AdRequest request) {
    }

    /** Shows the loaded ad; there never is one. */
    public void a() {
    }

    /** Load state of an ad. */
    public static final class State {

        /** Whether an ad is loaded and ready to show: never. */
        public boolean a() {
            return false;
        }
    }
}
