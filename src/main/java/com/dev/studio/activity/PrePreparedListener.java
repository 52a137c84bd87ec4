package com.dev.studio.activity;

import android.media.MediaPlayer;

import com.dev.studio.model.SongInfo;

/**
 * Music-duration probe: stores the prepared player's duration in the
 * {@link SongInfo}, then stops and releases the player.
 */
final class PrePreparedListener implements MediaPlayer.OnPreparedListener {

    /** The activity that owns this listener. */
    final ActPre pre;
    /** The song info to populate with the duration. */
    final SongInfo clip;

    PrePreparedListener(ActPre pre, SongInfo clip) {
        this.pre = pre;
        this.clip = clip;
    }

    /**
     * The duration is read before stop() and release(), because a released player can no longer be
     * queried.
     */
    @Override
    public final void onPrepared(MediaPlayer player) {
        clip.duration = player.getDuration();
        player.stop();
        player.release();
    }
}
