package com.dev.studio.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the play/pause view's visibility and the paused flag in step with the fade animations.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
    final PreviewController controller;
    final PreviewController peer;

    public final void onAnimationEnd(Animation animation) {
        // This runs at the end of every animation this listener is attached to.
        this.controller.activity.playPauseView.setVisibility(View.INVISIBLE);
        this.controller.activity.paused = true;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    VisibilityAnimationListener(PreviewController controller, PreviewController peer) {
        this.peer = peer;
        this.controller = controller;
    }

    public final void onAnimationStart(Animation animation) {
        // Playback is marked unpaused while the animation runs.
        this.controller.activity.playPauseView.setVisibility(View.VISIBLE);
        this.controller.activity.paused = false;
    }
}
