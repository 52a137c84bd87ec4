/*
 * Runs the frame service directly on the test thread and reads the JPEG frames it writes through
 * the app's frame path list. pickPhotos writes three solid-colour photos and adds them to the
 * app's selected images, and setUp also installs a listener that keeps the last image progress.
 * makeFrames sets the theme on the app, passes the same theme name in the intent, then idles the
 * main looper so posted progress arrives. tearDown clears the shared STOP flag that
 * stopRequestEndsTheWorkEarly sets.
 */
package com.dev.studio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dev.studio.MyApplication;
import com.dev.studio.ProgressListener;
import com.dev.studio.model.MediaItem;
import com.dev.studio.util.AnalyticsTracker;
import com.studio.assets.model.Theme;
import com.videolib.libffmpeg.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SerCreatorImaTest {
    private MyApplication app;
    private float progress;

    /** Writes solid red, green and blue photos and picks them as the story. */
    public static void pickPhotos(MyApplication app) throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        FileUtils.tempDir.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // Photos of 200 by 150 saved as JPEG at quality 95 come back only near their colour,
            // hence the distance tolerances below.
            Bitmap bmp = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(colors[i]);
            File file = new File(FileUtils.tempDir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            MediaItem item = new MediaItem();
            item.path = file.getPath();
            // Appended to whatever the selected list already holds.
            app.selectedImages.add(item);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = MyApplication.getInstance();
        pickPhotos(app);
        app.progressListener = new ProgressListener() {
            public void onImageProgress(float p) {
                progress = p;
            }

            public void onVideoProgress(float p) {
            }
        };
    }

    @After
    public void tearDown() {
        AnalyticsTracker.getInstance().track("STOP", false);
    }

    private void makeFrames(Theme theme) {
        app.selectedTheme = theme;
        Robolectric.setupService(SerCreatorIma.class)
                .onHandleIntent(new Intent().putExtra("selected_theme", theme.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Centre pixel of a frame, checking the frame is of the video's size. */
    private int pixel(int index) {
        // Frames are stored at the video's size, so each decoded frame's width and height are
        // checked against it.
        Bitmap frame = BitmapFactory.decodeFile(app.framePaths.get(index));
        assertEquals(MyApplication.videoWidth, frame.getWidth());
        assertEquals(MyApplication.videoHeight, frame.getHeight());
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    private static int distance(int a, int b) {
        // Sum of the absolute channel differences, from 0 for equal colours to 765 for black
        // against white.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void makesEachStillThenTwentyOneTransitionFrames() {
        makeFrames(Theme.Shine);
        // Each of the first two photos gets a folder of img00 to img21, a still plus 21 transition
        // frames; the last photo gets only img00, so 22 + 22 + 1 = 45.
        assertEquals(22 + 22 + 1, app.framePaths.size());
        assertTrue(app.framePaths.get(0).endsWith("Shine/0/img00.jpg"));
        assertTrue(app.framePaths.get(21).endsWith("Shine/0/img21.jpg"));
        assertTrue(app.framePaths.get(22).endsWith("Shine/1/img00.jpg"));
        assertTrue(app.framePaths.get(44).endsWith("Shine/2/img00.jpg"));
        assertTrue(distance(Color.RED, pixel(0)) < 40);
        assertTrue(distance(Color.GREEN, pixel(22)) < 40);
        assertTrue(distance(Color.BLUE, pixel(44)) < 40);
        // Frame 11 is in the middle of the red-to-green transition, far from both colours.
        int shine = pixel(11);
        assertTrue(distance(Color.RED, shine) > 150 && distance(Color.GREEN, shine) > 150);
        assertEquals(100f, progress, 0f);
        assertTrue(SerCreatorIma.isImageComplete);

        makeFrames(Theme.Zoom);
        assertEquals(45, app.framePaths.size());
        assertTrue(app.framePaths.get(11).endsWith("Zoom/0/img11.jpg"));
        // The Zoom run rewrites the list with the same count, and its middle frame differs clearly
        // from Shine's.
        assertTrue(distance(shine, pixel(11)) > 100);
    }

    @Test
    public void stopRequestEndsTheWorkEarly() {
        AnalyticsTracker.getInstance().track("STOP", true);
        makeFrames(Theme.Shine);
        // With STOP set beforehand no frames are listed.
        assertEquals(0, app.framePaths.size());
        // Set all the same, so the video service waiting for the frames goes on to its stop.
        assertTrue(SerCreatorIma.isImageComplete);
    }
}
