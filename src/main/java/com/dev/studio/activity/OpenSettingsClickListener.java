package com.dev.studio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system Settings app from a dialog.
 *
 * <ul>
 *   <li>{@code new Intent(Settings.ACTION_SETTINGS)}</li>
 *   <li>{@code startActivityForResult(intent, 0)}</li>
 * </ul>
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;

    OpenSettingsClickListener(ActPre pre) {
        this.pre = pre;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Request code 0 is what pre receives when the user comes back from Settings. This
        // listener does not dismiss the dialog.
        pre.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }
}
