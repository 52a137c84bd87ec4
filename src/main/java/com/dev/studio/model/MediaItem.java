package com.dev.studio.model;

/**
 * A device photo; selectCount tells how often it is among the picked photos.
 */
public class MediaItem {
    public String path;
    public int selectCount;
}
