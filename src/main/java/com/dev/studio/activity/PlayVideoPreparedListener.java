package com.dev.studio.activity;

import android.media.MediaPlayer;

import com.videolib.libffmpeg.FileUtils;

/**
 * Sets up the time texts and seek-bar max once the MediaPlayer
 * has been prepared.
 */
final class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /** The activity that owns this listener. */
    final ActPlayVideo playVideo;

    PlayVideoPreparedListener(ActPlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * Sets the seek-bar max to the duration so that later progress values from the player line up
     * with it, then fills both time texts.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.seekTo(100);
            playVideo.seekBar.setMax(mediaPlayer.getDuration());
            playVideo.currentTimeText.setText(FileUtils.formatTime(mediaPlayer.getCurrentPosition()));
            playVideo.durationText.setText(FileUtils.formatTime(mediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
