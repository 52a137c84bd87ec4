/*
 * Handles the exit-edit dialog button. An image that is unmodified or already saved goes straight
 * back to ActSelectionIma, flagged as coming from the image editor, and the editor finishes.
 * Otherwise saveImage runs and nothing else happens here.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitEditDialogListener implements DialogInterface.OnClickListener {
    final ActEditIma owner;

    ExitEditDialogListener(ActEditIma ima) {
        super();
        owner = ima;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if(!owner.modified || owner.saved) {
            Intent intent = new Intent(owner, ActSelectionIma.class);
            intent.putExtra("isFromImageEditActivity", true);
            owner.startActivity(intent);
            owner.finish();
            return;
        }

        owner.saveImage();
    }
}
