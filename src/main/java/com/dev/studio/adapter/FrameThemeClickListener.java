/*
 * Applies a tapped frame. It tells the activity to show the frame, then decodes the drawable,
 * scales it to MyApplication.videoWidth by videoHeight and writes it as a PNG to
 * FileUtils.frameFile. Finally it re-binds the adapter so the check mark moves to the new frame.
 * Tapping the frame that is already selected does nothing.
 */
package com.dev.studio.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dev.studio.MyApplication;
import com.videolib.libffmpeg.FileUtils;

import dev.video.editor.music.collage.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class FrameThemeClickListener implements View.OnClickListener {
    final int frameRes;
    final FrameThemeAdapter owner;
    final int position;

    FrameThemeClickListener(FrameThemeAdapter owner, int frameRes, int position) {
        this.owner = owner;
        this.frameRes = frameRes;
        this.position = position;
    }

    public final void onClick(View v) {
        // Skips a tap on the current frame and the value -1; e.g. with selectedFrameRes equal to
        // frame2's id, tapping frame2 returns at once.
        if (frameRes != owner.activity.app.selectedFrameRes && this.frameRes != -1) {
            owner.activity.setFrameImage(frameRes);
            Bitmap frame;
            FileOutputStream out = null;
            FileUtils.prepareFile(FileUtils.frameFile);
            // Position 0 always decodes ic_trans, whatever id was passed in.
            if (position == 0) {
                frame = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.ic_trans);
            } else {
                frame = BitmapFactory.decodeResource(owner.activity.getResources(), frameRes);
            }
            // Scale the frame to the video size and save it as PNG
            frame = Bitmap.createScaledBitmap(frame, MyApplication.videoWidth, MyApplication.videoHeight, false);
            try {
                out = new FileOutputStream(FileUtils.frameFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // A file that can't be opened is left unwritten; the video service makes it then.
            if (out != null) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The scaled bitmap is recycled once written and must not be used after this point.
            frame.recycle();
            System.gc();
            // Re-binds every row so the old check mark is hidden and the new one is shown.
            owner.notifyDataSetChanged();
        }
    }
}
