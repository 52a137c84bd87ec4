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

/**
 * A tap on a different frame shows it in the activity. The frame is then scaled to the video size
 * and written as PNG to FileUtils.frameFile.
 */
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
        // Tapping the frame that is already selected does nothing.
        if (frameRes != owner.activity.app.selectedFrameRes && this.frameRes != -1) {
            owner.activity.setFrameImage(frameRes);
            Bitmap bmp1;
            FileOutputStream fOut2 = null;
            FileUtils.prepareFile(FileUtils.frameFile);
            // Position 0 always decodes ic_trans, whatever frameRes holds.
            if (position == 0) {
                bmp1 = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.ic_trans);
            } else {
                bmp1 = BitmapFactory.decodeResource(owner.activity.getResources(), frameRes);
            }
            // Scale the frame to the video size and save it as PNG
            bmp1 = Bitmap.createScaledBitmap(bmp1, MyApplication.videoWidth, MyApplication.videoHeight, false);
            try {
                fOut2 = new FileOutputStream(FileUtils.frameFile);
            } catch (FileNotFoundException e5) {
                e5.printStackTrace();
            }

            // A file that can't be opened is left unwritten; the video service makes it then.
            if (fOut2 != null) {
                bmp1.compress(Bitmap.CompressFormat.PNG, 100, fOut2);
                try {
                    fOut2.flush();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                try {
                    fOut2.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // The bitmap is recycled after writing and must not be used again.
            bmp1.recycle();
            System.gc();
            // Rebinds so the checkbox moves to the new frame.
            owner.notifyDataSetChanged();
        }
    }
}
