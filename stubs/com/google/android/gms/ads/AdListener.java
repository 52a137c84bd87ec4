package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad listener base class. Screens extend it and override the
 * events they care about. The stand-in never has an ad, so none of these is ever called by it.
 */
public abstract class AdListener {

    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }

    /** Loading failed with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
