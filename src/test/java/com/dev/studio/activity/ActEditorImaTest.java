/*
 * One end-to-end test of the photo editor, ActEditorIma, opened the way the arranging screen opens
 * it. It writes a 200×100 solid-colour PNG, adds it to the selected images and taps its edit
 * button. The editor is then built from the captured intent while AsyncTask work is diverted into
 * a list, so the filter job can run on a thread the test controls. The test checks the filter
 * strip, adding and styling text, and that the saved photo returned to the arranging screen holds
 * the filter.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActEditorImaTest {

    @Test
    public void filtersAddsStyledTextAndHandsBackTheSavedPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Filter 3 turns this colour into rgb(55, 215, 215), which is each channel subtracted from
        // 255: 255−200=55 and 255−40=215.
        photo.eraseColor(Color.rgb(200, 40, 40));
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediaItem item = new MediaItem();
        item.path = file.getPath();
        MyApplication.getInstance().selectedImages.add(item);
        MyApplication.isStartFirst = false;
        ActEditIma arrange = Robolectric.buildActivity(ActEditIma.class).setup().get();
        RecyclerView photos = (RecyclerView) arrange.findViewById(R.id.rvSelectedImages);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        Intent opened = shadowOf(arrange).getNextStartedActivityForResult().intent;
        List<Runnable> tasks = new ArrayList<>();
        // Installed before the editor is built, so the editor's AsyncTask is added to the list
        // instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActEditorIma editor = Robolectric.buildActivity(ActEditorIma.class, opened).setup().get();

        // The strip fills with the plain photo and eleven filters, made in the background and
        // listed on the main thread alone; a tile applies its filter.
        Thread background = new Thread(tasks.get(0));
        // Runs the captured job on its own thread. filterBitmaps is static and stays empty until
        // the main looper delivers the results; after that idle it holds the plain photo and
        // eleven filters, 12 in all.
        background.start();
        background.join();
        assertEquals(0, ActEditorIma.filterBitmaps.size());
        shadowOf(editor.getMainLooper()).idle();
        assertEquals(12, ActEditorIma.filterBitmaps.size());
        // Tapping tile 3 selects it and shows the photo with that filter applied.
        editor.bottomPanel.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, editor.filterAdapter.selectedIndex);
        Bitmap shown = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        assertEquals(Color.rgb(55, 215, 215), shown.getPixel(5, 5));

        // Blank text is refused; confirmed text is added, selected by a tap, then styled.
        TextView input = editor.textInput;
        // Text of spaces only is refused with a toast, and the layout keeps its single child.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.editLayout.getChildCount());
        input.setText("Hello");
        // Confirmed text hides the input and is added as the layout's second child.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, input.getVisibility());
        TextView text = (TextView) editor.editLayout.getChildAt(1);
        assertEquals("Hello", text.getText().toString());
        text.performClick();
        assertSame(text, editor.selectedTextView);
        assertEquals(View.VISIBLE, editor.colorPanel.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch down at x=0, y=5 on the colour panel gives the selected text black.
        editor.colorPanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        Typeface before = text.getTypeface();
        editor.fontButton.performClick();
        // Idling lays out the font panel so its child at index 1 exists to be tapped.
        shadowOf(editor.getMainLooper()).idle();
        ((RecyclerView) editor.fontPanel).getChildAt(1).performClick();
        assertNotSame(before, text.getTypeface());

        // Done saves the filtered photo with its text and arranging shows it instead.
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(arrange).receiveResult(opened, Activity.RESULT_OK, result);
        String saved = MyApplication.getInstance().selectedImages.get(0).path;
        Bitmap savedPhoto = BitmapFactory.decodeFile(saved);
        // The saved image is as wide as the edit layout, and a corner pixel with low red and high
        // green shows the inverted colour was kept.
        assertEquals(editor.editLayout.getWidth(), savedPhoto.getWidth());
        int corner = savedPhoto.getPixel(2, 2);
        assertTrue(Color.red(corner) < 80 && Color.green(corner) > 180);
    }
}
