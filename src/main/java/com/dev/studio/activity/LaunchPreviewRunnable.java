/*
 * Opens the ActPre preview through ActivityLauncher using the owner's context, then finishes the
 * title screen so back does not return to it.
 */
package com.dev.studio.activity;

import android.content.Intent;

import com.dev.studio.util.ActivityLauncher;

final class LaunchPreviewRunnable implements Runnable {
    final ActTitleNew owner;

    LaunchPreviewRunnable(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void run() {
        ActivityLauncher.launch(owner.context, new Intent(owner, ActPre.class));
        owner.finish();
    }
}
