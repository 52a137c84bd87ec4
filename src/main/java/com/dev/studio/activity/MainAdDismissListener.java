package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

import dev.video.editor.music.collage.R;

/**
 * Ad callback for the main activity that runs the pending action.
 *
 * <ul>
 *   <li>{@code pendingActionId == R.id.btnCreateVideo} -> {@code openCreateVideo()}.</li>
 *   <li>{@code pendingActionId == R.id.btnViewVideo} -> {@code openViewVideo()}.</li>
 * </ul>
 */
final class MainAdDismissListener extends AdListener {

    /** The enclosing activity. */
    final ActMain activity;

    MainAdDismissListener(ActMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Only btnCreateVideo and btnViewVideo open a screen; any other pendingActionId opens
        // nothing.
        switch (activity.pendingActionId) {
            case R.id.btnCreateVideo:
                activity.openCreateVideo();
                break;
            case R.id.btnViewVideo:
                activity.openViewVideo();
                break;
            default:
                break;
        }
        // Called on every path, after the matching screen, if any, has been opened.
        ActMain.reloadInterstitial(activity);
    }
}
