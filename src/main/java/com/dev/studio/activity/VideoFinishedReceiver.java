/*
 * Reacts to a broadcast when video creation completes. It sets the progress bar to 100, stores the
 * File_path extra as the owner's videoPath and calls openAlbum on the owner.
 */
package com.dev.studio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class VideoFinishedReceiver extends BroadcastReceiver {
    final ActPro activity;
    final ActPro owner;

    VideoFinishedReceiver(ActPro activity, ActPro owner) {
        super();
        this.activity = activity;
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Whichever way the switch resolves, control reaches the block after it, so the finishing
        // steps run for every non-null action received.
        switch(action.hashCode()) {
            case -1423800824: {
                if(action.equals("Finish_create")) {
                    break;
                }

                if(intent !=null) {
                    Log.d("kestrel", "start video");
                    owner.progressBar.setProgress(100);
                    owner.videoPath = intent.getStringExtra("File_path");
                    ActPro.openAlbum(owner);
                }
            }
        }

        if(intent !=null) {
            Log.d("kestrel", "start video");
            owner.progressBar.setProgress(100);
            // getStringExtra returns null when the File_path extra is absent, so videoPath can end
            // up null.
            owner.videoPath = intent.getStringExtra("File_path");
            ActPro.openAlbum(owner);
        }
    }
}
