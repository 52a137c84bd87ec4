package com.dev.studio.activity;

import com.videolib.libffmpeg.FileUtils;

/**
 * Periodic progress updater that re-posts itself every 100 ms.
 *
 * <ul>
 *   <li>Skips the update if {@code paused} is {@code true}.</li>
 *   <li>Stores the current position and adds 100 ms to {@code elapsedMs}.</li>
 *   <li>Updates the current-time text, duration text, and seek-bar
 *       progress from the {@code videoPlayer}.</li>
 *   <li>Re-posts itself 100 ms later.</li>
 * </ul>
 */
final class PlayVideoProgressRunnable implements Runnable {

    /** The activity that owns this runnable. */
    final ActPlayVideo playVideo;

    PlayVideoProgressRunnable(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * While paused, the runnable does not re-post itself, so the loop stops until something posts
     * it again.
     */
    @Override
    public final void run() {
        if (!playVideo.paused) {
            playVideo.position = playVideo.videoPlayer.getCurrentPosition();
            // elapsedMs counts ticks at 100 ms each, not player time; ten ticks add 1000.
            playVideo.elapsedMs += 100L;
            playVideo.currentTimeText.setText(FileUtils.formatTime(playVideo.videoPlayer.getCurrentPosition()));
            playVideo.durationText.setText(FileUtils.formatTime(playVideo.videoPlayer.getDuration()));
            // The seek-bar max is the duration, so the player position maps straight onto the bar.
            playVideo.seekBar.setProgress(playVideo.position);
            playVideo.handler.postDelayed(this, 100L);
        }
    }
}
