package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request, built by {@code new AdRequest.Builder().build()}. It
 * carries nothing.
 */
public final class AdRequest {

    AdRequest() {
    }

    /** Builds requests. */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
