/*
 * Forwards any button press on ActMain's dialog to onDialogConfirmed; which button was pressed is
 * not checked.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;

final class MainDialogConfirmListener implements DialogInterface.OnClickListener {
	final ActMain activity;
	
	MainDialogConfirmListener(ActMain activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onDialogConfirmed();
	}
}
