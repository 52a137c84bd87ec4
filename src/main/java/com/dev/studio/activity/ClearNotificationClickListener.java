package com.dev.studio.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dev.studio.MyApplication;

/**
 * Clears the app's item list, cancels notification 1001 and finishes
 * the activity.
 *
 * <ul>
 *   <li>{@code app.notificationItems.clear()}</li>
 *   <li>{@code MyApplication.exitRequested = true}</li>
 *   <li>{@code NotificationManager.cancel(1001)}</li>
 *   <li>{@code finish()}</li>
 * </ul>
 */
final class ClearNotificationClickListener implements DialogInterface.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;

    ClearNotificationClickListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Order: the item list is cleared and exitRequested is set before notification 1001 is
     * cancelled and the activity finishes.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        pre.app.notificationItems.clear();
        MyApplication.exitRequested = true;
        // getSystemService with NOTIFICATION_SERVICE returns a NotificationManager, so the cast
        // holds.
        NotificationManager notificationManager = (NotificationManager) pre
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1001);
        pre.finish();
    }
}
