/*
 * Hides the soft keyboard for the given view's window, using that view's own context and window
 * token; HIDE_NOT_ALWAYS leaves it up if it was shown forced.
 */
package com.dev.studio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
	final ActEditorIma activity;

	final View view;

	HideKeyboardRunnable(ActEditorIma activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) view
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
