/*
 * Handles a click by asking the user to confirm with a yes/no dialog built on owner. The yes
 * button is wired to ConfirmCancelListener, and the no button passes a null listener, so it only
 * closes the dialog.
 */
package com.dev.studio.activity;

import android.view.View;

import dev.video.editor.music.collage.R;

final class CancelClickListener implements View.OnClickListener {
    /**
     * Both fields hold an ActPro, but this class reads only owner.
     */
    final ActPro activity;
    final ActPro owner;

    CancelClickListener(ActPro activity, ActPro owner) {
        super();
        this.activity = activity;
        this.owner = owner;
    }

    public final void onClick(View view) {
        new android.support.v7.app.AlertDialog.Builder(owner).setMessage(R.string.are_you_sure).setPositiveButton(owner.getString(R.string.st_yes), new ConfirmCancelListener(this, this)).setNegativeButton(owner.getString(R.string.st_no), null).create().show();
    }
}
