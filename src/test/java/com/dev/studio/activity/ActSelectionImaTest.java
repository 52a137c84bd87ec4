/*
 * Exercises the photo picker against a test MediaStore provider filled with real PNG files in two
 * folders. setUp registers the provider, writes and scans the pictures and clears the static
 * edit-mode and change flags, and open builds the activity and idles until images have loaded. One
 * test arrives from the main screen, browses a folder, picks repeatedly, removes from the selected
 * strip through real touch events and finishes into arranging. The other runs in edit mode and
 * checks the three-photo minimum and the result returned.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dev.studio.MyApplication;
import com.dev.studio.stubs.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActSelectionImaTest {

    /** Pictures in two folders, Zoo and apple, registered with the MediaStore stand-in. */
    static void addPictures() throws Exception {
        // Files go under the app's cache directory in folders Zoo and apple, and the folder names
        // become the album names.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pics");
        for (String name : new String[]{"Zoo/z1", "Zoo/z2", "Zoo/z3", "apple/a1"}) {
            File file = new File(root, name + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Each picture is a blank 8 by 8 ARGB bitmap stored as a lossless PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // Scanning registers each file with the provider, so the picker's query finds three
        // pictures in Zoo and one in apple.
        MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), root);
    }

    @Before
    public void setUp() throws Exception {
        // Registered under the MediaStore authority "media", so content resolver queries for media
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addPictures();
        // Both flags are static, so they are reset here; an earlier test may have left edit mode
        // on.
        MyApplication.isEditMode = false;
        MyApplication.imagesChanged = false;
    }

    private ActSelectionIma open(Intent intent) {
        ActSelectionIma activity = Robolectric.buildActivity(ActSelectionIma.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    /** Lets Glide's loads finish and the lists lay out. */
    static void idle(Activity activity) {
        // Fifty rounds of idling and 20 ms sleeps give about one second of wall time for Glide's
        // background loads to post back and the lists to lay out.
        for (int i = 0; i < 50; i++) {
            shadowOf(activity.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    private static View item(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Throws if the row is not bound, so callers idle first to let the list lay out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** A finger's tap on the middle of the view, delivered through its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left in window coordinates, and adding half the
        // width and height below makes the centre.
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // Dispatched from the root so the touch is routed by hit testing as a finger's would
            // be, unlike performClick on the view itself.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Half a second lets the click and any panel change settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void picksPhotosFromFoldersAndGoesOnToArranging() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.btnCreateVideo).performClick();
        ActSelectionIma activity = open(shadowOf(main).getNextStartedActivity());

        // Albums list apple before Zoo, an order that ignores case, since plain character order
        // would put Z first.
        assertEquals("apple", ((TextView) item(activity, R.id.rvAlbum, 0, R.id.textView1)).getText().toString());
        assertEquals("Zoo", ((TextView) item(activity, R.id.rvAlbum, 1, R.id.textView1)).getText().toString());
        item(activity, R.id.rvAlbum, 1, R.id.clickableView).performClick();
        idle(activity);
        // Opening Zoo shows its three pictures.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvImageAlbum)).getAdapter().getItemCount());

        // The same picture twice, then the two others: four picked.
        for (int position : new int[]{0, 0, 1, 2}) {
            item(activity, R.id.rvImageAlbum, position, R.id.clickableView).performClick();
            idle(activity);
        }
        // Picking position 0 twice shows its pick count as 02; the total is 4 and the strip holds
        // 4 tiles.
        assertEquals("02", ((TextView) item(activity, R.id.rvImageAlbum, 0, R.id.textView1)).getText().toString());
        assertEquals("4", activity.countText.getText().toString());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rvSelectedImage)).getAdapter().getItemCount());

        // The header opens the panel; a strip tile's remove button removes its own photo, lowering
        // the count and the picture's pick count; at 3 no more. The open header closes the panel,
        // picking nothing underneath.
        tap(activity.countText);
        // The open panel shows the down arrow.
        assertEquals(R.drawable.ic_down, shadowOf(activity.arrowIcon.getDrawable()).getCreatedFromResId());
        tap(item(activity, R.id.rvSelectedImage, 0, R.id.ivRemove));
        assertEquals("3", activity.countText.getText().toString());
        // Removing strip tile 0 lowers the total to 3 and picture 0's count from 02 to 01.
        assertEquals("01", ((TextView) item(activity, R.id.rvImageAlbum, 0, R.id.textView1)).getText().toString());
        // At the three-photo minimum the remove buttons are hidden.
        assertEquals(View.GONE, item(activity, R.id.rvSelectedImage, 0, R.id.ivRemove).getVisibility());
        tap(activity.countText);
        // This tap only closes the panel and removes nothing.
        assertEquals("3", activity.countText.getText().toString());
        assertEquals(R.drawable.ic_arrow_drop_up_black_24dp, shadowOf(activity.arrowIcon.getDrawable()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(ActEditIma.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneNeedsThreePhotosAndReturnsInEditMode() {
        MyApplication.isEditMode = true;
        ActSelectionIma activity = open(new Intent());
        // One pick is below the minimum, so done shows the toast and the activity stays open.
        item(activity, R.id.rvImageAlbum, 0, R.id.clickableView).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(activity.getString(R.string.select_min_images), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        item(activity, R.id.rvImageAlbum, 0, R.id.clickableView).performClick();
        // In edit mode, done with three picks returns RESULT_OK instead of starting the arrange
        // screen, and marks the images changed.
        item(activity, R.id.rvImageAlbum, 0, R.id.clickableView).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(MyApplication.imagesChanged);
    }
}
