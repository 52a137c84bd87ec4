package com.dev.studio.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;
import com.dev.studio.util.AnalyticsTracker;
import com.dev.studio.util.BitmapScaler;
import com.studio.assets.model.Theme;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the frames the preview plays and the video encodes, as JPEG files of the video's size in
 * the theme's folder: for each photo its still (img00.jpg), then, but for the last photo, the
 * theme's 21 transition frames to the next one (img01.jpg to img21.jpg). app.framePaths lists
 * them in that order as they are written. A stop request or another theme ends the work early.
 */
public class SerCreatorIma extends IntentService {

    /** True while frames are being made. */
    public static boolean running;
    /** Set when the frames of the selected theme are all made, or the work was stopped. */
    public static boolean isImageComplete;
    MyApplication app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SerCreatorIma() {
        super(SerCreatorIma.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = MyApplication.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        running = true;
        isImageComplete = false;
        Theme theme = app.selectedTheme;
        synchronized (app.framePaths) {
            app.framePaths.clear();
        }
        File themeDir = FileUtils.themeDir(theme.toString());
        int count = app.selectedImages.size();
        Bitmap from = count > 0 ? loadPhoto(0) : null;
        for (int i = 0; i < count && !stopRequested(theme); i++) {
            File dir = new File(themeDir, String.valueOf(i));
            dir.mkdirs();
            addFrame(from, new File(dir, "img00.jpg"));
            if (i < count - 1) {
                Bitmap to = loadPhoto(i + 1);
                // t runs from 1/22 to 21/22, so no transition frame equals either photo.
                for (int k = 1; k <= MyApplication.TRANSITION_FRAMES && !stopRequested(theme); k++) {
                    Bitmap frame = theme.transition(from, to, k / (MyApplication.TRANSITION_FRAMES + 1f));
                    addFrame(frame, new File(dir, String.format("img%02d.jpg", k)));
                    frame.recycle();
                }
                from.recycle();
                from = to;
            }
            mainHandler.post(new ProgressRunnable(this, 100f * (i + 1) / count));
        }
        running = false;
        // Frames of a theme changed meanwhile are not complete: the run for the new theme follows.
        if (theme == app.selectedTheme) {
            isImageComplete = true;
        }
    }

    private boolean stopRequested(Theme theme) {
        return AnalyticsTracker.getInstance().getBoolean("STOP") || theme != app.selectedTheme;
    }

    /** The photo fitted into the video's size. */
    private Bitmap loadPhoto(int index) {
        String path = ((MediaItem) app.selectedImages.get(index)).path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Decodes at the smallest power-of-two reduction that still covers the video's size.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MyApplication.videoWidth
                && options.outHeight / (sample * 2) >= MyApplication.videoHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap scaled = BitmapScaler.scale(bmp, MyApplication.videoWidth, MyApplication.videoHeight);
        bmp.recycle();
        return scaled;
    }

    /** Writes the frame and lists it; the preview reads the list meanwhile. */
    private void addFrame(Bitmap bmp, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        synchronized (app.framePaths) {
            app.framePaths.add(file.getAbsolutePath());
        }
    }
}
