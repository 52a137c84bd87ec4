package com.dev.studio.activity;

import android.media.MediaPlayer;

import com.dev.studio.model.SongInfo;

/**
 * Stores the duration of the copied music file, then stops and
 * releases the MediaPlayer.
 */
final class PreMusicPreparedListener implements MediaPlayer.OnPreparedListener {

    /** The enclosing activity. */
    final ActPre pre;
    /** The music clip info to update with the prepared duration. */
    final SongInfo clip;

    PreMusicPreparedListener(ActPre pre, SongInfo clip) {
        this.pre = pre;
        this.clip = clip;
    }

    /**
     * getDuration() is called before release(), because a released player can no longer report it.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        clip.duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
