package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's full-screen (interstitial) ad. It never has an ad: loading
 * brings nothing, isLoaded() answers false, and its listener hears nothing.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Loads an ad for the request; no ad ever arrives. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded and ready to show: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}
