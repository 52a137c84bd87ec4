package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad callback for the main activity.
 *
 * <p>{@code onAdClosed()} notifies the activity and reloads the ad with a new request.
 */
final class MainAdListener extends AdListener {

    /** The enclosing activity. */
    final ActMain activity;
    /** The ad to reload. */
    final InterstitialAd interstitialAd;

    MainAdListener(ActMain activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Runs activity.loadAd() first, then passes interstitialAd a newly built request;
     * every call builds its own request.
     */
    @Override
    public final void onAdClosed() {
        activity.loadAd();
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
