package com.dev.studio.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides the overlay at the end of the
 * animation.
 *
 * <ul>
 *   <li>{@code onAnimationStart(Animation) -> overlayView.setVisibility(View.VISIBLE)}</li>
 *   <li>{@code onAnimationEnd(Animation) -> overlayView.setVisibility(View.INVISIBLE)}</li>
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
        playVideo.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * INVISIBLE rather than GONE, so the overlay keeps its layout space after it is hidden.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        playVideo.overlayView.setVisibility(View.INVISIBLE);
    }
}
