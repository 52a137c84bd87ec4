/*
 * Dialog button handler that closes the activity's alertDialog field, not the dialog passed in,
 * whatever button was pressed.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ActMain activity;
	
	DismissDialogListener(ActMain activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
	}
}
