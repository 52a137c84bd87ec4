/*
 * Keeps two ActEditSong references for use as a SongViewListener; it declares no methods of its
 * own.
 */
package com.dev.studio.activity;

import com.dev.studio.view.SongViewListener;

final class SongHolderListener
implements SongViewListener {

    final ActEditSong owner;

    SongHolderListener(ActEditSong owner, ActEditSong songArg) {
        this.owner = owner;
        this.song = songArg;
    }

    final ActEditSong song;
}
