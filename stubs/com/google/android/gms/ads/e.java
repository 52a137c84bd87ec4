package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's request builder: {@code new e().a()} builds a request.
 */
public final class e {

    /** Builds a new request. */
    public AdRequest a() {
        return new AdRequest();
    }
}
