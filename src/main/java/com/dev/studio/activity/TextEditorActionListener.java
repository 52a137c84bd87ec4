/*
 * Handles the Done key on ActEditorIma's text input. Non-blank text is added to the image, and the
 * input is hidden and cleared. Text that is blank or only whitespace just closes the input and
 * shows a warning toast.
 */
package com.dev.studio.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import dev.video.editor.music.collage.R;

final class TextEditorActionListener implements TextView.OnEditorActionListener {
	final ActEditorIma activity;

	TextEditorActionListener(ActEditorIma activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		boolean handled = false;

		// Only Done is consumed; returning false for other actions leaves them to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!(view.getText().toString() == null)
					&& view.getText().toString().trim().length() > 0) {
				activity.closeInput(view);
				activity.addText(view.getText().toString());
				activity.textInput.setVisibility(View.GONE);
				activity.textInput.setText("");
			} else {
				activity.closeInput(view);
				Toast.makeText(activity, R.string.please_add_some_text,
						Toast.LENGTH_SHORT).show();
			}
			handled = true;
		}
		return handled;
	}
}
