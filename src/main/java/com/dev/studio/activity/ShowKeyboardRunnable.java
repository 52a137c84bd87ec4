/*
 * Asks the input method service to show the soft keyboard for ActEditorIma's textInput field,
 * passing no extra flags.
 */
package com.dev.studio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	final ActEditorIma activity;
	
	ShowKeyboardRunnable(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.textInput, 0);
	}
}
