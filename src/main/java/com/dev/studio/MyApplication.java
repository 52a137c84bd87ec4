package com.dev.studio;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dev.studio.model.MediaItem;
import com.dev.studio.model.SongInfo;
import com.studio.assets.model.MusicTrack;
import com.studio.assets.model.Theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The app state every screen reads: the picked photos, theme, music, overlay frame and the frame
 * timing of the video being made.
 */
public class MyApplication extends Application {

    /** Transition frames between two photos; the video and the preview both count on 21. */
    public static final int TRANSITION_FRAMES = 21;
    /** Frames one photo spans: its hold plus the transition to the next. */
    static final int FRAMES_PER_PHOTO = 50;

    private static MyApplication instance;

    public static int videoWidth = 480;
    public static int videoHeight = 480;
    public static int baseWidth = videoWidth;
    public static int baseHeight = videoHeight;

    /** Seconds of one frame, hold frames per photo and their seconds; set by setImageDuration. */
    public static float frameDuration;
    public static int holdFrameCount;
    public static int framesPerImage;
    public static float holdDuration;

    public static int adCounter;
    public static int currentScreen;
    public static int editPosition;
    public static boolean isEditMode;
    public static boolean isStartFirst;
    public static boolean edgeLockEnabled;
    public static boolean imagesChanged;
    public static boolean imagesReordered;
    public static boolean isStopped;
    public static boolean exitRequested;
    public static boolean startFrameSaved;
    public static boolean endFrameSaved;

    public final ArrayList<MediaItem> selectedImages = new ArrayList<>();
    /** Device photos per MediaStore bucket, loaded on first use. */
    public final LinkedHashMap<String, ArrayList<MediaItem>> folderImages = new LinkedHashMap<>();
    public String selectedFolder;
    /** Lowest index of selectedImages changed since the frames were last made. */
    public int firstChangedIndex = Integer.MAX_VALUE;

    /** Seconds each photo shows, hold and transition together. */
    public float imageDuration;
    public Theme selectedTheme = Theme.Shine;
    /** Frames made by the frame service; cleared when the theme or the music changes. */
    public final HashMap frameCache = new HashMap();
    /** Frame image files in video order, read by the video service. */
    public final ArrayList<String> framePaths = new ArrayList<>();
    /** Overlay frame drawable of the video, -1 for none. */
    public int frameResId = -1;
    /** Overlay frame drawable picked in the preview, 0 while none is picked. */
    public int selectedFrameRes;
    public int startFrame;
    public int endFrame;

    /** The song the video is made with, null for none. */
    public SongInfo currentSong;
    /** The user's cut song, listed as the MusicTrack numbered 1000. */
    public SongInfo customTrack;
    /** The row picked in the music list, null until one is picked. */
    public MusicTrack selectedMusic;
    public boolean firstTimeTheme = true;
    public boolean musicReady;
    public boolean previewRunning;
    public boolean creationDone;
    public final ArrayList notificationItems = new ArrayList();
    public ProgressListener progressListener;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setImageDuration(2.0f);
    }

    /**
     * Each photo is held for holdDuration, then 21 transition frames of frameDuration lead to the
     * next one. For example, 2 s gives frames of 0.04 s, 29 hold frames and a 1.16 s hold.
     */
    public void setImageDuration(float seconds) {
        imageDuration = seconds;
        frameDuration = seconds / FRAMES_PER_PHOTO;
        holdFrameCount = FRAMES_PER_PHOTO - TRANSITION_FRAMES;
        framesPerImage = holdFrameCount;
        holdDuration = holdFrameCount * frameDuration;
    }

    public void applySong(SongInfo song) {
        currentSong = song;
    }

    public String getCurrentTheme() {
        return selectedTheme.toString();
    }

    public ArrayList<String> getFolderNames() {
        loadImages();
        return new ArrayList<>(folderImages.keySet());
    }

    public ArrayList<MediaItem> getImagesByFolder(String folder) {
        loadImages();
        ArrayList<MediaItem> images = folderImages.get(folder);
        return images != null ? images : new ArrayList<MediaItem>();
    }

    /** Reads the device photos from MediaStore once, newest first, into folderImages. */
    private void loadImages() {
        if (!folderImages.isEmpty()) {
            return;
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name", "_id"}, null, null, "_id DESC");
        if (cursor == null) {
            return;
        }
        int dataIndex = cursor.getColumnIndex("_data");
        int bucketIndex = cursor.getColumnIndex("bucket_display_name");
        while (cursor.moveToNext()) {
            String bucket = cursor.getString(bucketIndex);
            ArrayList<MediaItem> images = folderImages.get(bucket);
            if (images == null) {
                images = new ArrayList<>();
                folderImages.put(bucket, images);
            }
            MediaItem item = new MediaItem();
            item.path = cursor.getString(dataIndex);
            images.add(item);
        }
        cursor.close();
        if (selectedFolder == null && !folderImages.isEmpty()) {
            selectedFolder = folderImages.keySet().iterator().next();
        }
    }

    public void removeImage(int index) {
        selectedImages.remove(index).selectCount--;
    }

    /**
     * Clears the picked photos and the old story's title frame state for the next project, whose
     * preview starts again on Melody 1.
     */
    public void resetSelection() {
        firstTimeTheme = true;
        isStartFirst = edgeLockEnabled = false;
        startFrame = endFrame = 0;
        selectedImages.clear();
        for (ArrayList<MediaItem> images : folderImages.values()) {
            for (MediaItem item : images) {
                item.selectCount = 0;
            }
        }
    }
}
