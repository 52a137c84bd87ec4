package com.dev.studio.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Click listener for the "Edit Song" button in the music dialog:
 * closes the dialog and starts {@code ActEditSong} for result.
 */
final class PreEditSongClickListener implements View.OnClickListener {

    final ActPre pre;
    final AlertDialog dialog;
    final Activity activity;

    /**
     * activity serves only as the Intent's context; the result comes back to pre.
     */
    PreEditSongClickListener(ActPre pre, AlertDialog dialog, Activity activity) {
        this.pre = pre;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Request code 101 identifies ActEditSong's reply in pre's onActivityResult.
        pre.startActivityForResult(new Intent(activity, ActEditSong.class), 101);
    }
}
