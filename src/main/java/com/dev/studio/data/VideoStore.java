package com.dev.studio.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Records the videos this app makes in MediaStore, where My videos finds them by their folder.
 */
public class VideoStore {

    private static VideoStore instance;
    private final Context context;

    private VideoStore(Context context) {
        this.context = context;
    }

    public static synchronized VideoStore getInstance(Context context) {
        if (instance == null) {
            instance = new VideoStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds the video at path, titled by its file name and taken now; an earlier row is replaced. */
    public void addVideo(String path, Long durationMs) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", dot > 0 ? name.substring(0, dot) : name);
        values.put("mime_type", "video/mp4");
        values.put("duration", durationMs);
        values.put("datetaken", System.currentTimeMillis());
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{path});
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
