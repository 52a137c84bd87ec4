package com.dev.studio.activity;

import android.media.MediaPlayer;

import com.dev.studio.model.SongInfo;

/**
 * Sets the SongInfo duration for the first-theme music copy,
 * then stops and releases the MediaPlayer.
 */
final class PreThemePreparedListener implements MediaPlayer.OnPreparedListener {

    /** The enclosing theme thread. */
    final PreThemeThread themeThread;
    /**
     * The song whose duration is filled in once the player reports it is prepared.
     */
    final SongInfo clip;

    PreThemePreparedListener(PreThemeThread themeThread, SongInfo clip) {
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
