/*
 * Drives the preview screen through Robolectric with three solid-colour photos, running by hand
 * the frame service it starts, then checking playback, theme, frame, music, duration and save
 * behaviour. setUp gives every media source a 60 s length and builds the activity. It then takes
 * the service intent the activity started, runs that service and polls until its static completion
 * flag is set and the loading ticker hides. The helpers row and find reach list rows and views
 * inside dialogs, and save walks the name dialog. Each test works on the shared app singleton and
 * reads the state the activity leaves there.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dev.studio.MyApplication;
import com.dev.studio.model.SongInfo;
import com.dev.studio.service.SerCreatorIma;
import com.dev.studio.service.SerCreatorImaTest;
import com.dev.studio.service.SerVideoCre;
import com.dev.studio.util.AnalyticsTracker;
import com.studio.assets.model.MusicTrack;
import com.studio.assets.model.Theme;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActPreTest {
    private MyApplication app;
    private ActPre pre;

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer source reports 60000 ms with no preparation delay, which is the song
        // length checked at the end of appliesMelodyCutSongAndDuration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app = MyApplication.getInstance();
        SerCreatorImaTest.pickPhotos(app);
        // Cleared before launch so the poll below only ends once this run's frame service has
        // finished.
        SerCreatorIma.isImageComplete = false;
        // A video cancelled before stops nothing the next preview makes.
        AnalyticsTracker.getInstance().track("STOP", true);
        pre = Robolectric.buildActivity(ActPre.class).setup().get();
        // The frame service the preview started, run as Android would.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("Shine", started.getStringExtra("selected_theme"));
        // The service is created and given one start command on this thread, since Robolectric
        // only records started services and does not run them.
        Robolectric.buildService(SerCreatorIma.class, started).create().startCommand(0, 1);
        // Polls at most 1500 times 20 ms, about 30 s of wall time, because the frames are real
        // bitmap and disk work.
        for (int i = 0; i < 1500 && !SerCreatorIma.isImageComplete; i++) {
            Thread.sleep(20);
        }
        // The theme's song is applied off the UI thread, then playback starts.
        for (int i = 0; i < 500 && pre.ticker.shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(pre.ticker.shown);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its descendants in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(RecyclerView list, int position, int id) {
        // Measures and lays out the list at 1000 by 1000 so it binds its holders; without this
        // findViewHolderForAdapterPosition returns null and the lookup throws.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void playsPausesAndChangesTheme() {
        assertEquals("Melody 1", pre.musicNameText.getText().toString());
        // Three photos at 50 frames each (2 s at 0.04 s a frame) share two 21-frame transitions:
        // 29 still plus 21 transition ticks for each of the first two, then 29 for the last, 129
        // in all.
        assertEquals((29 + 21) * 2 + 29, pre.playSeekBar.getMax());
        assertEquals("00:05", pre.endTimeText.getText().toString());
        idle(2000);
        int position = pre.playSeekBar.getProgress();
        // After 2 s the bar has passed the first photo's 29 still ticks.
        assertTrue(position > 29);
        assertEquals("00:01", pre.timeText.getText().toString());
        assertEquals(View.GONE, pre.loadingView.getVisibility());
        assertTrue(pre.mediaPlayer.isPlaying());

        pre.previewImage.performClick();
        idle(1000);
        // While paused, the bar moves by only one tick in a full second.
        assertEquals(position + 1, pre.playSeekBar.getProgress());
        assertFalse(pre.mediaPlayer.isPlaying());
        pre.previewImage.performClick();
        idle(1000);
        assertTrue(pre.playSeekBar.getProgress() > position + 10);

        // Choosing theme row 1 restarts the preview: the bar goes back to 0, loading shows, and a
        // new frame service intent names the new theme.
        row((RecyclerView) pre.findViewById(R.id.rvThemes), 1, R.id.clickableView).performClick();
        assertSame(Theme.Slide, app.selectedTheme);
        assertEquals(0, pre.playSeekBar.getProgress());
        assertEquals(View.VISIBLE, pre.loadingView.getVisibility());
        assertEquals("Slide", shadowOf(app).getNextStartedService().getStringExtra("selected_theme"));

        row((RecyclerView) pre.findViewById(R.id.rvFrames), 2, R.id.clickableView).performClick();
        assertEquals(R.drawable.frame2, app.frameResId);
        assertTrue(FileUtils.frameFile.exists());
        // A frame file that can't be written still leaves the frame chosen.
        FileUtils.frameFile.delete();
        // Turning the frame file's path into a directory makes the next write fail, yet the click
        // below must still record frame3.
        new File(FileUtils.frameFile, "in the way").mkdirs();
        row((RecyclerView) pre.findViewById(R.id.rvFrames), 3, R.id.clickableView).performClick();
        assertEquals(R.drawable.frame3, app.frameResId);
        // Removes the directory tree so later tests can write the frame file again.
        FileUtils.deleteFile(FileUtils.frameFile);
    }

    @Test
    public void appliesMelodyCutSongAndDuration() {
        pre.findViewById(R.id.btnMusic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row((RecyclerView) dialog.findViewById(R.id.rvMusic), 1, R.id.clickableView).performClick();
        // The picked track is held on the activity until Apply; only then does the app's current
        // song change.
        assertSame(MusicTrack.Music2, pre.audioWrapper);
        dialog.findViewById(R.id.btnApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Melody 2", app.currentSong.title);
        assertEquals("Melody 2", pre.musicNameText.getText().toString());
        // Applying leaves no separate audio player on the activity.
        assertNull(pre.audioPlayer);

        pre.findViewById(R.id.btnMusic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEditSong).performClick();
        // peek leaves the request queued, so the next line can still take its intent.
        assertEquals(101, shadowOf(pre).peekNextStartedActivityForResult().requestCode);
        Intent cut = shadowOf(pre).getNextStartedActivityForResult().intent;
        assertEquals(ActEditSong.class.getName(), cut.getComponent().getClassName());
        SongInfo song = new SongInfo();
        song.title = "My cut";
        song.path = "/music/cut.mp3";
        // The cut result is read from the app's customTrack, so it is set before RESULT_OK is
        // delivered.
        app.customTrack = song;
        shadowOf(pre).receiveResult(cut, Activity.RESULT_OK, null);
        idle(100);
        assertSame(song, app.currentSong);
        assertSame(MusicTrack.Custom, app.selectedMusic);
        assertEquals("My cut", pre.musicNameText.getText().toString());

        pre.findViewById(R.id.btnDuration).performClick();
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The duration dialog's list is found by type inside its decor view, and row 3's text view
        // is clicked.
        row(list, 3, android.R.id.text1).performClick();
        assertEquals(3.0f, app.imageDuration, 0f);
        assertEquals("00:07", pre.endTimeText.getText().toString());
        assertEquals(0, pre.playSeekBar.getProgress());

        // The first theme's song is applied with its length, as the video's music needs.
        app.firstTimeTheme = true;
        // Runs the theme thread's body directly on the test thread, so its result is there at
        // once.
        new PreThemeThread(pre).run();
        assertEquals("Melody 1", app.currentSong.title);
        // 60000 is the media length set in setUp.
        assertEquals(60000, app.currentSong.duration);
    }

    /**
     * Opens the done menu's name dialog, types the name into its first EditText and confirms, then
     * idles so toasts and starts are recorded.
     */
    private void save(String name) {
        shadowOf(pre).clickMenuItem(R.id.action_done);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesOnlyUnderANewName() throws Exception {
        // An empty name is refused with a toast.
        save("");
        assertEquals(pre.getString(R.string.please_enter_story_name_), ShadowToast.getTextOfLatestToast());
        FileUtils.videoDir.mkdirs();
        // An existing trip.mp4 in the video folder makes the name trip taken, so no service is
        // started.
        new File(FileUtils.videoDir, "trip.mp4").createNewFile();
        save("trip");
        assertEquals(pre.getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        save("holiday");
        // The name gets .mp4 appended and is kept in a static field for the video service.
        assertEquals("holiday.mp4", ActPre.previewFileName);
        assertEquals(SerVideoCre.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ActPro.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pre.isFinishing());
    }
}
