package com.dev.studio.activity;

import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.videolib.libffmpeg.FileUtils;

/**
 * Called when video playback finishes.
 *
 * <ul>
 *   <li>Stops the progress runnable.</li>
 *   <li>Sets both time texts to the full duration.</li>
 *   <li>Fades in {@code overlayView} over 500 ms.</li>
 * </ul>
 */
final class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoCompletionListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ActPlayVideo.markFinished(playVideo);
        playVideo.handler.removeCallbacks(playVideo.progressRunnable);
        // Both texts are set to the duration, so the current-time text ends on the full length
        // rather than on the last 100 ms tick.
        playVideo.currentTimeText.setText(FileUtils.formatTime(mediaPlayer.getDuration()));
        playVideo.durationText.setText(FileUtils.formatTime(mediaPlayer.getDuration()));
        if (playVideo.handler != null && playVideo.progressRunnable != null) {
            playVideo.handler.removeCallbacks(playVideo.progressRunnable);
        }
        // Fades overlayView from transparent to opaque over 500 ms; fill-after keeps it opaque
        // once the animation ends.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        playVideo.overlayView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new PlayVideoFadeInListener(this));
    }
}
