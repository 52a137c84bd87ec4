package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;

/**
 * Ad callback that controls the ad overlay of the video player.
 *
 * <ul>
 *   <li>{@code a()} -> show the ad overlay.</li>
 *   <li>{@code c()} -> hide the overlay, then reload the ad
 *       with a new request.</li>
 *   <li>{@code a(int)} -> hide the overlay.</li>
 * </ul>
 */
final class PlayVideoAdListener extends a_2 {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoAdListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * Shows the overlay before calling the base a().
     */
    @Override
    public final void a() {
        playVideo.adOverlay.setVisibility(0);
        super.a();
    }

    /**
     * Hides the overlay, then loads a new request into the same interstitialAd, which must be
     * non-null at this point.
     */
    @Override
    public final void c() {
        playVideo.adOverlay.setVisibility(8);
        playVideo.interstitialAd.a(new e().a());
    }

    @Override
    public final void a(int errorCode) {
        playVideo.adOverlay.setVisibility(8);
    }
}
