/*
 * Tests for the song-trimming screen, ActEditSong, run against a stub MediaStoreProvider
 * registered under the media-store authority, with song files copied into FileUtils.appDir.
 * addSong inserts a store row and registers the same path with ShadowMediaPlayer, so both the list
 * and the preview player see the song. open() builds the screen and polls until the songs have
 * loaded. Adding music starts an ffmpeg command through FfmpegRunner, and waitForFfmpeg blocks
 * until it ends before the output in FileUtils.tempDir and app.customTrack are checked.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;

import com.dev.studio.MyApplication;
import com.dev.studio.stubs.MediaStoreProvider;
import com.videolib.libffmpeg.FfmpegResponseHandler;
import com.videolib.libffmpeg.FfmpegRunner;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.ProcessUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActEditSongTest {
    private MyApplication app;

    @Before
    public void setUp() {
        // Registered before any activity is built, so the screen's queries on MediaStore audio
        // URIs reach the stub instead of finding no provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = MyApplication.getInstance();
        FileUtils.reset();
    }

    /** A device song of 3.03 s, listed by the media store under the title. */
    private void addSong(String title, String fileName) throws Exception {
        // The raw music1 resource is copied under the given name, so every song added here has the
        // same audio and only its name and extension differ.
        File file = new File(FileUtils.appDir, fileName);
        InputStream in = app.getResources().openRawResource(R.raw.music1);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_data", file.getPath());
        values.put("duration", 3030);
        values.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // ShadowMediaPlayer only prepares data sources it has media info for, so the path is
        // registered with the same 3030 ms the store row reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(3030, 0));
    }

    /** Opened as the preview's "edit song" does; waits for the songs to load. */
    private ActEditSong open() throws Exception {
        ActEditSong activity = Robolectric.buildActivity(ActEditSong.class).setup().get();
        // Loading finishes off the main thread and posts its result, so this sleeps and then idles
        // the main looper, up to 1000 times 20 ms (about 20 s). It stops early once the adapter
        // exists or any toast has been shown.
        for (int i = 0; i < 1000 && activity.songAdapter == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void waitForFfmpeg() throws Exception {
        // Polls up to 400 times 50 ms (about 20 s). After the task looks complete it idles once
        // more and checks again, so a completion handler that starts a follow-up command, as the
        // retry does, is waited for as well. If time runs out it returns without failing, and the
        // assertions that follow report the problem.
        FfmpegRunner runner = FfmpegRunner.getInstance(MyApplication.getInstance());
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (ProcessUtils.isTaskCompleted(runner.task)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (ProcessUtils.isTaskCompleted(runner.task)) {
                    return;
                }
            }
        }
    }

    private static double seconds(File file) {
        // getDuration reports milliseconds; dividing by 1000.0 gives seconds for the assertions
        // with a 0.1 s tolerance.
        return FileUtils.getDuration(file.getPath()) / 1000.0;
    }

    @Test
    public void listsTheSongsThenCutsTheRangeAndHandsItToThePreview() throws Exception {
        addSong("Sunrise", "sunrise.mp3");
        addSong("Blue Moon", "moon.mp3");
        ActEditSong activity = open();
        // Row 1 binds Sunrise, while Blue Moon is the song named at the top when the screen opens;
        // 3030 ms is shown as 00:03.
        SongViewHolder row = activity.songAdapter.createViewHolder(activity.songList, 0);
        activity.songAdapter.bindViewHolder(row, 1);
        assertEquals("Sunrise", row.nameView.getText().toString());
        assertEquals("00:03", row.timeView.getText().toString());
        assertEquals("Blue Moon", activity.songNameText.getText().toString());

        activity.findViewById(R.id.iv_next).performClick();
        assertEquals("Sunrise", activity.songNameText.getText().toString());
        // Picking Sunrise sets the seek bar's upper end to its full 3030 ms; the range is then
        // narrowed to 1000–3000 ms, so a 2.0 s cut is expected.
        assertEquals(3030, (int) activity.rangeSeekBar.getSelectedMaxValue());
        activity.rangeSeekBar.setSelectedMinValue(1000);
        activity.rangeSeekBar.setSelectedMaxValue(3000);
        // A search showing another song leaves the chosen one to be cut.
        activity.onQueryTextChange("moon");
        activity.findViewById(R.id.tv_add_music).performClick();
        waitForFfmpeg();

        // The cut is written to tempDir as audio.mp3 and becomes the custom track under the chosen
        // song's title. The screen sets RESULT_OK and finishes, and one store row titled "temp" is
        // left behind.
        File cut = new File(FileUtils.tempDir, "audio.mp3");
        assertEquals(2.0, seconds(cut), 0.1);
        assertEquals(cut.getPath(), app.customTrack.path);
        assertEquals("Sunrise", app.customTrack.title);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Cursor rows = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, "title = ?", new String[]{"temp"}, null);
        assertEquals(1, rows.getCount());
    }

    @Test
    public void searchIgnoresCaseAndShortRangesAndFlacAreRefused() throws Exception {
        addSong("Sunrise", "sunrise.mp3");
        addSong("Blue Moon", "moon.mp3");
        addSong("Zulu Night", "zulu.flac");
        ActEditSong activity = open();
        // Filtering ignores case, so "MOON" keeps only Blue Moon, and an empty query brings back
        // all 3 songs.
        activity.onQueryTextChange("MOON");
        assertEquals(1, activity.songAdapter.getItemCount());
        activity.onQueryTextChange("");
        assertEquals(3, activity.songAdapter.getItemCount());

        // 1.2 s to 1.9 s is 0 whole seconds.
        activity.rangeSeekBar.setSelectedMinValue(1200);
        activity.rangeSeekBar.setSelectedMaxValue(1900);
        // A range of less than a whole second is refused both for playing, which leaves no player,
        // and for cutting.
        activity.findViewById(R.id.iv_play).performClick();
        assertEquals("max > min, can't play", ShadowToast.getTextOfLatestToast());
        assertNull(activity.previewPlayer);
        activity.findViewById(R.id.tv_add_music).performClick();
        assertEquals("failed", ShadowToast.getTextOfLatestToast());

        activity.onQueryTextChange("zulu");
        // Idling lays out the filtered list, so row 0, the flac song, has a holder that can be
        // tapped to choose it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.songList.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_add_music).performClick();
        // The flac choice is refused with a toast; the screen stays open and no custom track is
        // set.
        assertEquals("not_support_this_file", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(app.customTrack);
    }

    @Test
    public void aFailedCopyIsRetriedOnceReEncoded() throws Exception {
        // PCM audio under an .mp3 name: copying it into an mp3 fails, encoding it works.
        File wav = new File(FileUtils.appDir, "wave.mp3");
        // Runs the ffmpeg binary on the machine to write a 4 s sine tone as WAV under an .mp3
        // name, and waits for it to finish before the song is listed.
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=4",
                "-f", "wav", wav.getPath()).start().waitFor();
        ContentValues values = new ContentValues();
        values.put("title", "Wave");
        values.put("_data", wav.getPath());
        values.put("duration", 4000);
        values.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ActEditSong activity = open();
        // Only the lower end moves, to 1000 ms, so the 4000 ms upper end gives a 3.0 s result
        // after the re-encode.
        activity.rangeSeekBar.setSelectedMinValue(1000);
        activity.findViewById(R.id.tv_add_music).performClick();
        waitForFfmpeg();

        assertEquals(3.0, seconds(new File(app.customTrack.path)), 0.1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playPreviewsTheRangeAndStopsAtItsEnd() throws Exception {
        addSong("Sunrise", "sunrise.mp3");
        ActEditSong activity = open();
        // The range is 0–2000 ms. The player is still playing at 1.5 s, and by 2.5 s it has been
        // released and the field cleared, so playback ends at the range's end.
        activity.rangeSeekBar.setSelectedMaxValue(2000);
        activity.findViewById(R.id.iv_play).performClick();
        MediaPlayer player = activity.previewPlayer;
        // A device tells the listener set after prepare(); the shadow is told here.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(activity.previewPlayer);
        assertFalse(activity.isPlayingSong);
    }

    @Test
    public void aSongThatWillNotPlayIsToldAndLeftStopped() throws Exception {
        addSong("Sunrise", "sunrise.mp3");
        addSong("Broken", "broken.mp3");
        // addException makes the player throw IOException for broken.mp3, which is the song shown
        // first when the screen opens.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(FileUtils.appDir, "broken.mp3").getPath()),
                new IOException("unreadable"));
        ActEditSong activity = open();
        assertEquals("Broken", activity.songNameText.getText().toString());
        // Play, then play again: each time told, and nothing is left playing.
        for (int tap = 0; tap < 2; tap++) {
            activity.findViewById(R.id.iv_play).performClick();
            assertEquals(activity.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
            assertNull(activity.previewPlayer);
            assertFalse(activity.isPlayingSong);
        }
        // Next moves to Sunrise, which plays; previous returns to Broken, which stops playback and
        // leaves no player.
        activity.findViewById(R.id.iv_next).performClick();
        assertTrue(activity.isPlayingSong);
        activity.findViewById(R.id.iv_previous).performClick();
        assertNull(activity.previewPlayer);
        assertFalse(activity.isPlayingSong);
    }

    @Test
    public void addMusicWhileAnotherCommandRunsIsToldAndDropsTheSpinner() throws Exception {
        addSong("Sunrise", "sunrise.mp3");
        ActEditSong activity = open();
        // A 2 s ffmpeg run read in real time (-re) to a null output keeps the runner busy while
        // Add Music is tapped.
        FfmpegRunner.getInstance(app).execute(new String[]{"-re", "-f", "lavfi", "-i", "sine=duration=2",
                "-f", "null", "-"}, new FfmpegResponseHandler() {});
        activity.findViewById(R.id.tv_add_music).performClick();
        assertEquals(activity.getString(R.string.please_wait_untill_this_process_compelete),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        // Waiting here lets the busy command end so it cannot overlap later ffmpeg work.
        waitForFfmpeg();
    }

    @Test
    public void withNoSongsAddMusicClosesTheScreen() throws Exception {
        // With an empty store, Add Music closes the screen instead of cutting anything.
        ActEditSong activity = open();
        activity.findViewById(R.id.tv_add_music).performClick();
        assertTrue(activity.isFinishing());
    }
}
