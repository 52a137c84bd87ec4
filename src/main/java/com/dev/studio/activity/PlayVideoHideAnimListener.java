package com.dev.studio.activity;

import android.view.animation.Animation;

/**
 * Animation listener that hides the overlay at the end of the
 * animation.
 *
 * <ul>
 *   <li>{@code onAnimationStart(Animation) -> overlayView.setVisibility(0)}</li>
 *   <li>{@code onAnimationEnd(Animation) -> overlayView.setVisibility(4)} (invisible)</li>
 *   <li>{@code onAnimationRepeat} is a no-op.</li>
 * </ul>
 */
final class PlayVideoHideAnimListener implements Animation.AnimationListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoHideAnimListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * The overlay must be visible for the animation to be drawn at all.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        playVideo.overlayView.setVisibility(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * INVISIBLE rather than GONE, so the overlay keeps its layout space after it is hidden.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        playVideo.overlayView.setVisibility(4);
    }
}
