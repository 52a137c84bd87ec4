package com.dev.studio.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;

    DismissDialogClickListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Ignores which button was pressed; pre is held here but never used.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
