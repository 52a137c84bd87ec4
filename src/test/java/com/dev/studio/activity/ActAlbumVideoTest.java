package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dev.studio.stubs.MediaStoreProvider;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActAlbumVideoTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Set before every test so that no test depends on the value another test left in this
        // static field.
        ActMain.mainVisible = false;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A made video's row; its file is deleted again when keepFile is false. */
    private static void addVideo(String name, long taken, boolean keepFile) throws Exception {
        FileUtils.videoDir.mkdirs();
        File file = new File(FileUtils.videoDir, name + ".mp4");
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", "video/mp4");
        // 61000 ms is the length the first test expects to see shown as "01:01": 61 seconds make
        // one minute and one second.
        values.put("duration", 61000);
        values.put("datetaken", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The row stays in the store after its file is deleted, which gives a row whose file is
        // missing.
        if (!keepFile) {
            file.delete();
        }
    }

    private static ActAlbumVideo open() {
        return Robolectric.buildActivity(ActAlbumVideo.class).setup().get();
    }

    @Test
    public void fromMainListsVideosNewestFirstWithoutMissingFilesAndPlaysATap() throws Exception {
        grant();
        // By taken time "gone" is newest, then "new", then "old"; since gone's file is deleted,
        // the list is expected to hold just two rows, new then old.
        addVideo("old", 1000, true);
        addVideo("gone", 3000, false);
        addVideo("new", 2000, true);
        ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class).setup();
        main.get().findViewById(R.id.btnViewVideo).performClick();
        // Main goes through pause, stop and destroy before its started intent is read; the intent
        // stays recorded on its shadow and is still read afterwards.
        main.pause().stop().destroy();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        ActAlbumVideo activity = Robolectric.buildActivity(ActAlbumVideo.class, opened).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvVideoAlbum);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("new", ((TextView) first.findViewById(R.id.tvVideoTitle)).getText().toString());
        assertEquals("01:01", ((TextView) first.findViewById(R.id.tvVideoDuration)).getText().toString());
        assertEquals("old", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvVideoTitle)).getText().toString());

        // Tapping the top row should open the player on that row's file, new.mp4.
        first.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        ActPlayVideo player = Robolectric.buildActivity(ActPlayVideo.class, play).setup().get();
        assertEquals(new File(FileUtils.videoDir, "new.mp4").getPath(), shadowOf(player.videoPlayer).getVideoPath());
        assertEquals(2, player.size);
    }

    @Test
    public void emptyViewStartsANewProject() {
        grant();
        ActAlbumVideo activity = open();
        View empty = activity.findViewById(R.id.list_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(ActSelectionIma.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionOnlyTheMessageShows() {
        ActAlbumVideo activity = open();
        // Without the grant, the screen only shows the grand_permission toast and leaves the list
        // with no adapter.
        assertEquals(activity.getString(R.string.grand_permission), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvVideoAlbum)).getAdapter());
    }

    @Test
    public void ratePromptOnThirdLaunchAndNeverAfterNever() {
        grant();
        open();
        open();
        // The launch count carries across the open calls within this test: two launches show no
        // dialog, and the third shows the prompt.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        ActAlbumVideo third = open();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the negative-button click posted to the main looper before the
        // fourth launch, which must show no new dialog, so the shown count stays at one.
        shadowOf(third.getMainLooper()).idle();
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backFromAFinishedVideoReturnsToMain() {
        grant();
        // With EXTRA_FROM_VIDEO set, Back is expected to start ActMain with
        // FLAG_ACTIVITY_CLEAR_TASK and to finish this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActAlbumVideo.class).putExtra("EXTRA_FROM_VIDEO", true);
        ActAlbumVideo activity = Robolectric.buildActivity(ActAlbumVideo.class, intent).setup().get();
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(activity.isFinishing());
    }
}
