package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request, built by {@code new e().a()}. It carries nothing.
 */
public final class AdRequest {

    AdRequest() {
    }
}
