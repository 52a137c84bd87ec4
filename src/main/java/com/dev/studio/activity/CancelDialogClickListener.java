package com.dev.studio.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;

    CancelDialogClickListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * A plain dismiss; neither which nor pre plays any part.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
