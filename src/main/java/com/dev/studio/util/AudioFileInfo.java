/*
 * Queries MediaStore audio for a row whose _data equals the exact path and keeps the first row's
 * title. With no cursor, no matching row or a null title, it falls back to the file's name.
 */
package com.dev.studio.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * The title of an audio file: its MediaStore title, else its file name.
 */
public class AudioFileInfo {
    public String title;

    public AudioFileInfo(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "_data = ?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                title = cursor.getString(0);
            }
            cursor.close();
        }
        if (title == null) {
            title = new File(path).getName();
        }
    }
}
