package com.studio.assets.model;

import dev.video.editor.music.collage.R;

/**
 * The bundled melodies, and last the user's cut song (track 1000), which has no raw file.
 */
public enum MusicTrack {
    Music1(1, R.raw.music1),
    Music2(2, R.raw.music2),
    Music3(3, R.raw.music3),
    Custom(1000, 0);

    public final int trackNumber;
    private final int rawResId;

    MusicTrack(int trackNumber, int rawResId) {
        this.trackNumber = trackNumber;
        this.rawResId = rawResId;
    }

    public int getRawResId() {
        return rawResId;
    }
}
