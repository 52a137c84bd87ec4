/*
 * Robolectric tests for the photo-arranging screen, ActEditIma, which shares its state with the
 * application through static flags and the app's selectedImages list. setUp resets the flags and
 * fills the list with five items before the activity is built, so the screen opens with five rows.
 * Tests drive the screen the way a user would: they drag through ImageTouchCallback.onMoved, click
 * row buttons and menu items, and press back. They then check the list order, the flags and the
 * intents the screen starts.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;
import com.dev.studio.util.ImageEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActEditImaTest {
    private MyApplication app;
    private ActivityController<ActEditIma> controller;
    private ActEditIma activity;
    private RecyclerView list;
    private ArrayList<MediaItem> picked;

    @Before
    public void setUp() {
        // These static flags are not tied to one activity, so each one is set to false here before
        // the screen that reads them is built.
        MyApplication.isEditMode = false;
        MyApplication.edgeLockEnabled = false;
        MyApplication.isStartFirst = false;
        MyApplication.imagesReordered = false;
        MyApplication.imagesChanged = false;
        app = MyApplication.getInstance();
        for (int i = 0; i < 5; i++) {
            MediaItem item = new MediaItem();
            item.path = "/photos/p" + i + ".png";
            item.selectCount = 1;
            app.selectedImages.add(item);
        }
        // A snapshot holding the same item objects in their original order; assertSame and
        // assertEquals compare the live list against it after moves.
        picked = new ArrayList<>(app.selectedImages);
        controller = Robolectric.buildActivity(ActEditIma.class).setup();
        activity = controller.get();
        // Running the posted work lays out the rows; without it findViewHolderForAdapterPosition
        // can return null for the rows the tests touch.
        shadowOf(activity.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.rvSelectedImages);
    }

    /**
     * Calls onMoved directly with the holders at both positions, as a finished drag step would;
     * both rows must be laid out or a null holder is passed.
     */
    private void drag(int from, int to) {
        new ImageTouchCallback(activity).onMoved(list, list.findViewHolderForAdapterPosition(from), from,
                list.findViewHolderForAdapterPosition(to), to, 0, 0);
    }

    /**
     * Looks up a child view inside the bound row at an adapter position; the row must be on screen
     * after layout.
     */
    private View item(int position, int viewId) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void reordersRemovesEditsAndGoesOn() {
        // Moving row 1 onto row 2 swaps them, so the item first at index 2 now sits at 1, the
        // reordered flag is raised and 1 is recorded as the first changed index.
        drag(1, 2);
        assertSame(picked.get(2), app.selectedImages.get(1));
        assertTrue(MyApplication.imagesReordered);
        assertEquals(1, app.firstChangedIndex);

        // Row 3 is untouched by the swap, so removing it drops the list from 5 to 4 items and
        // lowers that item's selectCount from 1 to 0.
        item(3, R.id.ivRemove).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(4, app.selectedImages.size());
        assertEquals(0, picked.get(3).selectCount);
        assertTrue(MyApplication.imagesChanged);

        // Edit opens ActEditorIma for a result with the row's path; a RESULT_OK reply carrying a
        // new path replaces the path of row 0.
        item(0, R.id.ivEdit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActEditorIma.class.getName(), editor.getComponent().getClassName());
        assertEquals("/photos/p0.png", editor.getStringExtra(ImageEditor.EXTRA_IMAGE_PATH));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(ImageEditor.EXTRA_IMAGE_PATH, "/edited/p0.png"));
        assertEquals("/edited/p0.png", app.selectedImages.get(0).path);

        // Done moves on to ActTitleNew with ISFROMPREVIEW false, and the arranging screen stays
        // open beneath it.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActTitleNew.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("ISFROMPREVIEW", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void edgeLockKeepsFirstAndLastSlots() {
        // With edge lock on and a start frame first, any move that touches slot 0 or the last
        // slot, 4, is refused and the list stays equal to the snapshot, while a move between the
        // middle slots 2 and 3 still goes through.
        MyApplication.edgeLockEnabled = true;
        MyApplication.isStartFirst = true;
        drag(0, 1);
        drag(3, 4);
        assertEquals(picked, app.selectedImages);
        assertFalse(MyApplication.imagesReordered);
        drag(2, 3);
        assertSame(picked.get(3), app.selectedImages.get(2));
    }

    @Test
    public void backAsksFirstWhenArrangementChanged() {
        // After a reorder, back starts nothing at first and shows a dialog; its positive button
        // returns to ActSelectionIma with isFromImageEditActivity set and finishes this screen.
        drag(1, 2);
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActSelectionIma.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isFromImageEditActivity", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheStoryAgainWhenItComesBack() {
        // A start frame is added at index 0 while the screen is open; going through stop and
        // restart makes the screen show the list again, and this row hides its remove button.
        MediaItem start = new MediaItem();
        start.path = "/frames/start.png";
        app.selectedImages.add(0, start);
        MyApplication.isStartFirst = true;
        controller.pause().stop().restart().resume();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, item(0, R.id.ivRemove).getVisibility());
        // With nothing dragged, back starts ActSelectionIma straight away, without the dialog.
        activity.onBackPressed();
        assertEquals(ActSelectionIma.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
