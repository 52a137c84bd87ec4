package com.dev.studio.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Click listener for the cancel button in the music dialog.
 */
final class PreDialogCancelClickListener implements View.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;
    /** Reference to the dialog for dismissal. */
    final AlertDialog dialog;

    PreDialogCancelClickListener(ActPre pre, AlertDialog dialog) {
        this.pre = pre;
        this.dialog = dialog;
    }

    /**
     * Changes no song or playback state; it only closes the dialog.
     */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
