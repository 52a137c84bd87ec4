/*
 * Walks the title screen, a tab pager with a start and an end frame page, from choosing
 * backgrounds and styling a text to placing both rendered frames around the picked photos. The
 * test puts three photos by path on the app singleton, builds the activity and drives the start
 * page, then the end page. Done on the start page confirms a move to the end page, and done there
 * writes both frames and opens the preview. tearDown clears the static flags the finish sets.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActTitleNewTest {

    @After
    public void tearDown() {
        // Static flags outlive a test, so the finish's settings are undone here.
        MyApplication.isStartFirst = false;
        MyApplication.edgeLockEnabled = false;
    }

    private static void pickFrame(TitleFrameFrag page, int position) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rvFrameList);
        // Assumes the page's list has laid out and bound the row; the row's clickable overlay
        // takes the click.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    @Test
    public void choosesBackgroundsAddsTextAndPutsBothFramesInTheStory() throws Exception {
        MyApplication app = MyApplication.getInstance();
        MyApplication.isStartFirst = false;
        MyApplication.edgeLockEnabled = false;
        for (int i = 0; i < 3; i++) {
            MediaItem item = new MediaItem();
            item.path = "/photos/p" + i + ".png";
            app.selectedImages.add(item);
        }
        // A copy of the photo order, to check afterwards that the photos keep their order between
        // the frames.
        ArrayList<MediaItem> photos = new ArrayList<>(app.selectedImages);
        ActTitleNew activity = Robolectric.buildActivity(ActTitleNew.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        StartFrameFrag start = StartFrameFrag.getInstance();

        pickFrame(start, 2);
        assertEquals(R.drawable.title_bg3, app.startFrame);
        assertTrue(ActTitleNew.frameChanged);

        // An empty entry is refused; a text is added, selected, then coloured and styled.
        activity.findViewById(R.id.imgEditText).performClick();
        assertEquals(View.VISIBLE, StartFrameFrag.panel.getVisibility());
        start.inputText.setText(" ");
        // A blank text confirmed with IME done is refused by toast and adds nothing, so the frame
        // keeps its single child.
        start.inputText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());
        FrameLayout frame = (FrameLayout) start.previewFrame;
        assertEquals(1, frame.getChildCount());
        start.inputText.setText("My trip");
        start.inputText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The accepted text becomes the frame's second child.
        TextView title = (TextView) frame.getChildAt(1);
        title.performClick();
        assertSame(title, start.selectedText);
        assertEquals(View.VISIBLE, start.colorPanel.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A press at x 0 on the colour panel picks the colour at its left edge, black here.
        start.colorPanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        Typeface before = title.getTypeface();
        // Idling lets the input list bind its rows before its third child is clicked, which swaps
        // the typeface.
        shadowOf(activity.getMainLooper()).idle();
        ((RecyclerView) start.inputPanel).getChildAt(2).performClick();
        assertNotSame(before, title.getTypeface());

        // Each tab shows its page; leaving a page closes its text entry.
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.tabLayout.getTabAt(0).select();
        // Returning to the start page has closed its text panel.
        assertEquals(View.GONE, StartFrameFrag.panel.getVisibility());

        // Done on the start page offers the end page.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog moves both the pager and the tab strip to page 1.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
        pickFrame(EndFrameFrag.getInstance(), 1);
        assertEquals(R.drawable.title_bg2, app.endFrame);

        // Done on the end page saves both frames into the story and opens the preview.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Saving renders the frames off the UI thread, so this polls up to 2000 times 10 ms,
        // idling each time, until the activity finishes.
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals(ActPre.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, app.selectedImages.size());
        // The story is the start frame, the three photos unchanged, then the end frame.
        assertEquals(photos, app.selectedImages.subList(1, 4));
        assertEquals(StartFrameFrag.getFrameFile().getPath(), app.selectedImages.get(0).path);
        assertEquals(EndFrameFrag.getFrameFile().getPath(), app.selectedImages.get(4).path);
        assertTrue(MyApplication.isStartFirst && ActEditIma.isTopFixed() && ActEditIma.isBottomFixed());
        Bitmap saved = BitmapFactory.decodeFile(app.selectedImages.get(0).path);
        // The saved start frame shows the expected background colour at pixel 1,1, away from the
        // text.
        assertEquals(Color.rgb(56, 142, 60), saved.getPixel(1, 1));

        // A new project from the main screen keeps all of its photos between the frames.
        Robolectric.buildActivity(ActMain.class).setup().get().findViewById(R.id.btnCreateVideo).performClick();
        app.selectedImages.addAll(photos);
        // Adding frames to a story that again holds the photos wraps them with exactly one frame
        // at each end, leaving the photos in order between.
        ActTitleNew.addFramesToStory(activity);
        assertEquals(photos, app.selectedImages.subList(1, app.selectedImages.size() - 1));
    }
}
