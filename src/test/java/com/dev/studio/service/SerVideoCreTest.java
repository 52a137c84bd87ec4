/*
 * Runs the video-making service end to end against a real ffmpeg through FfmpegRunner, checking
 * the written MP4 with the host's ffprobe and its MediaStore row through a test provider. setUp
 * resets FileUtils, makes the frames for three photos with the frame service, names the output
 * trip.mp4 and opens the progress screen the service reports to. make starts the service's work on
 * the test thread, and waitForFfmpeg polls the runner's task while idling the main looper so
 * callbacks reach the app and the progress screen. The tests cover music, no music, a busy runner
 * and a cancel.
 */
package com.dev.studio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActAlbumVideo;
import com.dev.studio.activity.ActPre;
import com.dev.studio.activity.ActPro;
import com.dev.studio.model.SongInfo;
import com.dev.studio.stubs.MediaStoreProvider;
import com.dev.studio.util.AnalyticsTracker;
import com.videolib.libffmpeg.FfmpegResponseHandler;
import com.videolib.libffmpeg.FfmpegRunner;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.ProcessUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class SerVideoCreTest {
    private MyApplication app;
    private ActPro progress;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = MyApplication.getInstance();
        FileUtils.reset();
        // The frames of three photos, as the preview has them made.
        SerCreatorImaTest.pickPhotos(app);
        // Runs synchronously, so the frame list is filled before any test starts.
        Robolectric.setupService(SerCreatorIma.class).onHandleIntent(new Intent());
        ActPre.previewFileName = "trip.mp4";
        // The progress screen is built before the service runs so its bar and finishing can be
        // checked.
        progress = Robolectric.buildActivity(ActPro.class).setup().get();
    }

    @After
    public void tearDown() {
        // STOP is shared static state that cancel sets, so it is cleared for the next test.
        AnalyticsTracker.getInstance().track("STOP", false);
    }

    /** The service's job, as started by the preview's save; waits for its ffmpeg command. */
    private SerVideoCre make() throws Exception {
        Intent intent = new Intent(app, SerVideoCre.class);
        // create runs onCreate; onHandleIntent is then called directly, so the command has been
        // handed to ffmpeg when make returns.
        SerVideoCre service = Robolectric.buildService(SerVideoCre.class, intent).create().get();
        service.onHandleIntent(intent);
        return service;
    }

    private static void waitForFfmpeg() throws Exception {
        FfmpegRunner runner = FfmpegRunner.getInstance(MyApplication.getInstance());
        // Up to 600 polls of 50 ms, about 30 s, idling each time so results the runner posts are
        // handled.
        for (int i = 0; i < 600 && !ProcessUtils.isTaskCompleted(runner.task); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle delivers anything posted as the task completed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ffprobe's codec names of the streams, then the duration, one a line. */
    private static String probe(File file) throws Exception {
        // The nw=1 and nk=1 options print bare values with no section wrappers or keys, so each
        // line is one value: a codec per stream, then the duration.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name:format=duration", "-of", "default=nw=1:nk=1", file.getPath())
                .redirectErrorStream(true).start();
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            text.append(line).append('\n');
        }
        // Output is read to the end before waiting, so a full pipe can't block the process.
        process.waitFor();
        return text.toString();
    }

    private static File song() throws Exception {
        File file = new File(FileUtils.appDir, "rock'n'roll.mp3");
        InputStream in = MyApplication.getInstance().getResources().openRawResource(R.raw.music1);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the resource.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        return file;
    }

    @Test
    public void savedWithMusicAndFrameMakesTheMp4AndOpensMyVideos() throws Exception {
        SongInfo song = new SongInfo();
        song.path = song().getPath();
        // A 3.03 s song is shorter than the 5.16 s video.
        song.duration = 3030;
        app.applySong(song);
        app.frameResId = R.drawable.frame1;
        app.firstTimeTheme = false;
        make();
        waitForFfmpeg();

        File video = new File(FileUtils.videoDir, "trip.mp4");
        // 3 photos of 2 s less the 21 frames of one transition: 6 - 0.84 = 5.16 s, the looped
        // song cut to it.
        String[] info = probe(video).split("\n");
        assertEquals("h264", info[0]);
        assertEquals("aac", info[1]);
        assertEquals(5.16, Double.parseDouble(info[2]), 0.1);
        Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"duration"}, "_data = ?", new String[]{video.getPath()}, null);
        assertTrue(row.moveToFirst());
        // The MediaStore row keeps the duration in milliseconds, 5.16 s as 5160.
        assertEquals(5160, row.getLong(0));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        // After success the app is marked done, its picked photos are cleared and firstTimeTheme
        // is set back to true.
        assertTrue(app.creationDone);
        assertEquals(0, app.selectedImages.size());
        assertTrue(app.firstTimeTheme);

        // The move to My videos comes a moment after completion, so a second is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent next = shadowOf(progress).getNextStartedActivity();
        assertEquals(ActAlbumVideo.class.getName(), next.getComponent().getClassName());
        assertTrue(progress.isFinishing());
    }

    @Test
    public void savedWithoutMusicEncodesTheFramesAlone() throws Exception {
        app.applySong(null);
        make();
        waitForFfmpeg();
        String info = probe(new File(FileUtils.videoDir, "trip.mp4"));
        // The probe text is passed as the message so a failure shows it.
        assertTrue(info, info.startsWith("h264\n"));
        assertFalse(info, info.contains("aac"));
        // Each photo held as the list says, as with music.
        assertEquals(5.16, Double.parseDouble(info.split("\n")[1]), 0.1);
    }

    @Test
    public void aCommandThatCannotStartIsToldAndEndsTheWait() throws Exception {
        app.applySong(null);
        // A four-second real-time sine sent to a null output keeps the single runner busy while
        // the service tries to start its own command.
        FfmpegRunner.getInstance(app).execute(new String[]{"-re", "-f", "lavfi", "-i", "sine=duration=4",
                "-f", "null", "-"}, new FfmpegResponseHandler() {});
        SerVideoCre service = make();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The refused start is shown as a toast, the service stops itself and the progress screen
        // finishes.
        assertEquals(app.getString(R.string.video_not_created), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(progress.isFinishing());
        // Waits out the busy command so it can't affect the next test.
        waitForFfmpeg();
    }

    @Test
    public void cancelAsksThenStopsTheServiceAndRemovesThePartialFile() throws Exception {
        app.applySong(null);
        // Cancel is pressed before the service runs, so the confirmation dialog is already open.
        progress.findViewById(R.id.btnCancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SerVideoCre service = make();
        // Opening the dialog alone sets no STOP.
        assertFalse(AnalyticsTracker.getInstance().getBoolean("STOP"));
        // Yes while ffmpeg is still writing the file.
        assertFalse(ProcessUtils.isTaskCompleted(FfmpegRunner.getInstance(app).task));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForFfmpeg();

        assertTrue(AnalyticsTracker.getInstance().getBoolean("STOP"));
        assertTrue(progress.isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The partial output file is deleted after the stop.
        assertFalse(new File(service.outputPath).exists());
        // No finish broadcast is sent for a cancelled video.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse("Finish_create".equals(sent.getAction()));
        }
    }
}
