/*
 * When the dialog button is pressed, shows an indeterminate progress dialog that cannot be
 * cancelled. It then starts a background thread running SaveFramesRunnable, which saves both
 * frames and dismisses this dialog.
 */
package com.dev.studio.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import dev.video.editor.music.collage.R;

final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    final ActTitleNew owner;

    PreviewDialogClickListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ProgressDialog dialog = new ProgressDialog(owner, R.style.Theme_MovieMaker_AlertDialog);
        dialog.setCancelable(false);
        dialog.setMessage(owner.getString(R.string.creating_your_preview_));
        dialog.setIndeterminate(true);
        dialog.show();
        // Saving runs off the UI thread, so the progress dialog can keep drawing meanwhile.
        new Thread(new SaveFramesRunnable(this, dialog)).start();
    }
}
