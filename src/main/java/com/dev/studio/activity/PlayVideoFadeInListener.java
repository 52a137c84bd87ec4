package com.dev.studio.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the overlay fade-in started on playback completion.
 *
 * <ul>
 *   <li>{@code onAnimationStart} calls {@code overlayView.setVisibility(View.VISIBLE)}</li>
 *   <li>{@code onAnimationRepeat} is a no-op</li>
 *   <li>{@code onAnimationEnd} is a no-op</li>
 * </ul>
 */
final class PlayVideoFadeInListener implements Animation.AnimationListener {

    /** Reference to the parent completion listener. */
    final PlayVideoCompletionListener fadeHost;

    PlayVideoFadeInListener(PlayVideoCompletionListener fadeHost) {
        this.fadeHost = fadeHost;
    }

    /**
     * Makes overlayView visible as the fade starts, so the change in alpha from 0 to 1 can be
     * seen.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        fadeHost.playVideo.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Nothing runs at the end; fill-after keeps the overlay opaque.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
