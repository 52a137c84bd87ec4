/*
 * Dialog button listener that finishes the owning song editor activity, whichever button was
 * pressed.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ActEditSong owner;

    FinishOnClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.finish();
    }
}
