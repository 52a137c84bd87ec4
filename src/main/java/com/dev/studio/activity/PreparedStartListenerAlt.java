/*
 * Starts the preview once the MediaPlayer reports prepared, using the player fetched from song
 * through getPreviewPlayer rather than the callback's player argument.
 */
package com.dev.studio.activity;

import android.media.MediaPlayer;

final class PreparedStartListenerAlt implements MediaPlayer.OnPreparedListener {
    final ActEditSong owner;

    PreparedStartListenerAlt(ActEditSong owner, ActEditSong songArg) {
        this.owner = owner;
        this.song = songArg;
    }

    final ActEditSong song;

    @Override
    public final void onPrepared(final MediaPlayer player) {
        ActEditSong.getPreviewPlayer(this.song).start();
    }
}
