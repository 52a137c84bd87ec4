package com.dev.studio.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks. Rows are
 * kept in SQLite, one table for images, videos and songs and one row a file (a second insert of
 * a file adds nothing), under
 * content://media/VOLUME/(images|video|audio)/media[/ID], a row's kind following its URI; the
 * name, folder, size and dates left out are taken from the file. Registered by the start command and by tests, not in the
 * manifest.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "media";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " media_type TEXT, _data TEXT UNIQUE, title TEXT, _display_name TEXT,"
                        + " bucket_display_name TEXT, bucket_id INTEGER, duration INTEGER,"
                        + " datetaken INTEGER, date_added INTEGER, mime_type TEXT, is_music INTEGER,"
                        + " _size INTEGER, artist TEXT, album TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** image, video or audio, from .../images|video|audio/media. */
    private static String kind(Uri uri) {
        String segment = uri.getPathSegments().get(1);
        return segment.equals("images") ? "image" : segment;
    }

    /** The URI's kind, and its row id when it names one row, ANDed to the selection. */
    private static String where(Uri uri, String selection) {
        String where = "media_type = ?";
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id = ?";
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    /** The values for where(uri, selection)'s parameters. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        args.add(kind(uri));
        if (uri.getPathSegments().size() > 3) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        String kind = kind(uri);
        values.put("media_type", kind);
        String path = values.getAsString("_data");
        if (path != null) {
            File file = new File(path);
            String name = file.getName();
            putIfAbsent(values, "_display_name", name);
            putIfAbsent(values, "title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            putIfAbsent(values, "bucket_display_name", file.getParentFile().getName());
            putIfAbsent(values, "bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
            putIfAbsent(values, "_size", file.length());
            putIfAbsent(values, "datetaken", file.lastModified());
        }
        putIfAbsent(values, "date_added", System.currentTimeMillis() / 1000);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        String folder = kind.equals("image") ? "images" : kind;
        Uri row = Uri.parse("content://media/" + uri.getPathSegments().get(0) + "/" + folder + "/media/" + id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    private static void putIfAbsent(ContentValues values, String key, Object value) {
        if (!values.containsKey(key)) {
            values.put(key, String.valueOf(value));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Adds a row for each picture (.jpg, .jpeg, .png) and each song (.mp3, .m4a, .wav) found
     * under the folder, replacing an earlier row of the same file. A song's duration is read
     * with ffmpeg.
     */
    public static void scan(ContentResolver resolver, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            String path = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            values.put("_data", path);
            Uri uri;
            if (file.isDirectory()) {
                scan(resolver, file);
                continue;
            } else if (name.matches(".*\\.(jpe?g|png)")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                values.put("mime_type", name.endsWith(".png") ? "image/png" : "image/jpeg");
            } else if (name.matches(".*\\.(mp3|m4a|wav)")) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                values.put("mime_type", name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".wav") ? "audio/x-wav" : "audio/mp4");
                values.put("is_music", 1);
                values.put("duration", FileUtils.getDuration(path));
            } else {
                continue;
            }
            resolver.delete(uri, "_data = ?", new String[]{path});
            resolver.insert(uri, values);
        }
    }
}
