package com.dev.studio.activity;

import android.media.MediaPlayer;

import com.dev.studio.model.SongInfo;

/**
 * Sets the SongInfo duration for the current-song path,
 * then stops and releases the MediaPlayer.
 */
final class PreThemeFallbackPreparedListener implements MediaPlayer.OnPreparedListener {

    /** The enclosing theme thread. */
    final PreThemeThread themeThread;
    /**
     * The current song whose duration this listener overwrites.
     */
    final SongInfo clip;

    PreThemeFallbackPreparedListener(PreThemeThread themeThread, SongInfo clip) {
        this.themeThread = themeThread;
        this.clip = clip;
    }

    /**
     * getDuration() must come before release(), since the player cannot be used afterwards.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        clip.duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
