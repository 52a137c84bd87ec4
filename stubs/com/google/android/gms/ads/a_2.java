package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad listener base class. Screens extend it and override the
 * events they care about: a() an ad has loaded, c() the ad was closed, a(int) loading failed.
 * The stand-in never has an ad, so none of these is ever called by it.
 */
public abstract class a_2 {

    /** An ad has loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void c() {
    }

    /** Loading failed with the given error code. */
    public void a(int errorCode) {
    }
}
