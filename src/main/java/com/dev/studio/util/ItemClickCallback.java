package com.dev.studio.util;

/**
 * Told which song of a list was picked; restart resets the cut range to the whole song.
 */
public interface ItemClickCallback {
    void selectSong(int position, boolean restart);
}
