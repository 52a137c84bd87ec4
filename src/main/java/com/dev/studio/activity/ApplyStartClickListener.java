/*
 * Click handler that starts the song editor's playback from its current startPos value.
 */
package com.dev.studio.activity;

import android.view.View;

final class ApplyStartClickListener
implements View.OnClickListener {

    final ActEditSong owner;

    ApplyStartClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        this.owner.playFrom(this.owner.startPos);
    }
}
