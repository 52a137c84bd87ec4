package com.dev.studio.activity;

import android.content.DialogInterface;

/**
 * Runs when the music dialog is dismissed.
 *
 * <ul>
 *   <li>Updates {@code musicNameText} from {@code app.currentSong.title}
 *       if a current song is set.</li>
 *   <li>Then calls {@code releaseAudio()}.</li>
 * </ul>
 */
final class PreDismissListener implements DialogInterface.OnDismissListener {

    /** The owning activity. */
    final ActPre pre;

    PreDismissListener(ActPre pre) {
        this.pre = pre;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // With no current song, the label keeps its old text; releaseAudio() runs either way.
        if (pre.app.currentSong != null) {
            pre.musicNameText.setText(pre.app.currentSong.title);
        }
        pre.releaseAudio();
    }
}
