/*
 * Runs when the user confirms the cancel dialog. It records a STOP event, broadcasts the
 * cancel_video intent through owner's context, and then finishes owner.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dev.studio.util.AnalyticsTracker;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final CancelClickListener parent;
    final CancelClickListener listener;

    ConfirmCancelListener(CancelClickListener parentListener, CancelClickListener clickListener) {
        super();
        parent = parentListener;
        listener = clickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.getInstance().track("STOP", true);
        listener.owner.sendBroadcast(new Intent("cancel_video"));
        // The broadcast is sent before finish, while owner is still the live context.
        listener.owner.finish();
    }
}
