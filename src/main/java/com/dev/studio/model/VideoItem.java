package com.dev.studio.model;

import java.io.Serializable;

/**
 * A video this app has made, as listed in My videos; times in milliseconds.
 */
public class VideoItem implements Serializable {
    public String path;
    public String title;
    public long duration;
    public long dateTaken;
}
