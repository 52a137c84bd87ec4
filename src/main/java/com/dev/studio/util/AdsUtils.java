/*
 * Each loadBanner call sends a fresh default AdRequest to the banner view it is given.
 */
package com.dev.studio.util;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the banner ads of a screen.
 */
public class AdsUtils {
    final Activity activity;

    public AdsUtils(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
