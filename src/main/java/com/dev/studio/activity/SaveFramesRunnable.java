/*
 * Runs on a worker thread. It creates the output folder, then saves the start frame and then the
 * end frame. Each frame's ready flag is cleared before its save, and its saved flag is set after
 * it. Finally it adds the frames to the story, updates the title and dismisses the progress
 * dialog.
 */
package com.dev.studio.activity;

import android.app.ProgressDialog;

import com.dev.studio.MyApplication;
import com.videolib.libffmpeg.FileUtils;

final class SaveFramesRunnable implements Runnable {
    final ProgressDialog dialog;
    final PreviewDialogClickListener listener;

    SaveFramesRunnable(PreviewDialogClickListener clickListener, ProgressDialog progressDialog) {
        super();
        listener = clickListener;
        dialog = progressDialog;
    }

    public final void run() {
        FileUtils.outputDir.mkdirs();
        StartFrameFrag.ready = false;
        StartFrameFrag.getInstance().save();
        MyApplication.startFrameSaved = true;
        EndFrameFrag.ready = false;
        EndFrameFrag.getInstance().save();
        MyApplication.endFrameSaved = true;
        ActTitleNew.addFramesToStory(listener.owner);
        ActTitleNew.updateTitle();
        dialog.dismiss();
    }
}
