package com.dev.studio.activity;

import android.view.View;

/**
 * Click listener that shows the interstitial ad if one has been loaded.
 *
 * <ul>
 *   <li>Checks {@code interstitialAd != null} and
 *       {@code interstitialAd.isLoaded()}.</li>
 *   <li>If ready, calls {@code interstitialAd.show()}.</li>
 * </ul>
 */
final class PlayVideoClickListener implements View.OnClickListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoClickListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * Does nothing when there is no interstitial or interstitialAd.isLoaded() is false. The null check
     * must come first so a missing ad is never dereferenced.
     */
    @Override
    public final void onClick(View view) {
        if (playVideo.interstitialAd != null && playVideo.interstitialAd.isLoaded()) {
            playVideo.interstitialAd.show();
        }
    }
}
