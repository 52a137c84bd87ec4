/*
 * Tests for the start screen, ActMain: the storage permission request made on launch, the two
 * buttons that open the selection and album screens, and a confirm dialog on back. JUnit makes a
 * new test instance for each method, so every test gets its own started activity. tearDown
 * destroys it and resets the static exit flag.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dev.video.editor.music.collage.R;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    private final ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
    private final ActMain activity = controller.get();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The positive button sets this static flag, and it would otherwise stay set for the next
        // test.
        ActMain.isExiting = false;
    }

    @Test
    public void asksForStorageAndButtonsOpenTheirScreens() {
        assertArrayEquals(ActMain.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(ActSelectionIma.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnViewVideo).performClick();
        assertEquals(ActAlbumVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The negative button dismisses the dialog and keeps the screen; the positive one sets
        // isExiting and finishes.
        activity.onBackPressed();
        activity.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.alertDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ActMain.isExiting);
        assertTrue(activity.isFinishing());
    }
}
