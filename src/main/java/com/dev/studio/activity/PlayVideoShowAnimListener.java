package com.dev.studio.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that makes the overlay visible as soon
 * as the animation starts.
 *
 * <ul>
 *   <li>{@code onAnimationStart(Animation) -> overlayView.setVisibility(View.VISIBLE)}</li>
 *   <li>All other methods are no-ops.</li>
 * </ul>
 */
final class PlayVideoShowAnimListener implements Animation.AnimationListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoShowAnimListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * Visibility is set at the start rather than the end, so the whole animation is drawn on a
     * visible overlay.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        playVideo.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
