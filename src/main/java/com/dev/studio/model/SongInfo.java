package com.dev.studio.model;

/**
 * A song: a device music file, a bundled melody copied to a file, or the user's cut song.
 * duration is in milliseconds; mediaInfo is what ffmpeg reports about the file.
 */
public class SongInfo {
    public long id;
    public String title;
    public String displayName;
    public String path;
    public long duration;
    public String mediaInfo;
}
