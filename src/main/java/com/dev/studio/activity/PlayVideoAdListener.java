package com.dev.studio.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad callback that controls the ad overlay of the video player.
 *
 * <ul>
 *   <li>{@code onAdLoaded()} -> show the ad overlay.</li>
 *   <li>{@code onAdClosed()} -> hide the overlay, then reload the ad
 *       with a new request.</li>
 *   <li>{@code onAdFailedToLoad(int)} -> hide the overlay.</li>
 * </ul>
 */
final class PlayVideoAdListener extends AdListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoAdListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * Shows the overlay before calling the base onAdLoaded().
     */
    @Override
    public final void onAdLoaded() {
        playVideo.adOverlay.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

    /**
     * Hides the overlay, then loads a new request into the same interstitialAd, which must be
     * non-null at this point.
     */
    @Override
    public final void onAdClosed() {
        playVideo.adOverlay.setVisibility(View.GONE);
        playVideo.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        playVideo.adOverlay.setVisibility(View.GONE);
    }
}
