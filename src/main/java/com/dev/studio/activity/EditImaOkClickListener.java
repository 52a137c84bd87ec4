package com.dev.studio.activity;

import android.content.DialogInterface;

/**
 * Dialog click handler that calls {@code saveEdits()} on the editor.
 */
final class EditImaOkClickListener implements DialogInterface.OnClickListener {

    /** The enclosing activity. */
    final ActEditIma ima;

    EditImaOkClickListener(ActEditIma ima) {
        this.ima = ima;
    }

    /**
     * Calls saveEdits() whatever value arrives in which.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ima.saveEdits();
    }
}
