package com.dev.studio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dev.studio.util.AnalyticsTracker;

/**
 * Registered by SerVideoCre for "cancel_video": raises the STOP flag, so every later step of the
 * job stops too, and stops the encoding now.
 */
final class CancelReceiver extends BroadcastReceiver {
    final SerVideoCre service;
    final SerVideoCre owner;

    CancelReceiver(SerVideoCre service, SerVideoCre owner) {
        super();
        this.service = service;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AnalyticsTracker.getInstance().track("STOP", true);
        this.owner.stopEncoding();
    }
}
