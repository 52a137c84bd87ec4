/*
 * Switches from the ActPro owner to ActAlbumVideo with EXTRA_FROM_VIDEO set to true. It then
 * finishes the owner so back does not return to it. Only owner is read.
 */
package com.dev.studio.activity;

import android.content.Intent;

final class OpenAlbumRunnable implements Runnable {
    final ActPro activity;
    final ActPro owner;

    OpenAlbumRunnable(ActPro activity, ActPro owner) {
        super();
        this.activity = activity;
        this.owner = owner;
    }

    public final void run() {
        Intent intent = new Intent(owner, ActAlbumVideo.class);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        owner.startActivity(intent);
        owner.finish();
    }
}
