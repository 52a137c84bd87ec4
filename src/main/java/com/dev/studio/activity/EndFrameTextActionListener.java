/*
 * Handles the keyboard's Done action in the end frame's text box. Non-blank text is added to the
 * frame, and the box is then hidden and cleared. Blank text only hides the keyboard and shows a
 * toast.
 */
package com.dev.studio.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class EndFrameTextActionListener implements TextView.OnEditorActionListener {
    final EndFrameFrag fragment;

    EndFrameTextActionListener(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other actions return false and keep their default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            // Because of trim, input made only of spaces, such as "   ", counts as empty.
            if(v.getText().toString().trim().length() > 0) {
                fragment.hideKeyboard(v);
                // The untrimmed text is passed on, so leading and trailing spaces stay in the
                // frame text.
                EndFrameFrag.addFrameText(fragment, v.getText().toString());
                fragment.inputText.setVisibility(View.GONE);
                fragment.inputText.setText("");
            }
            else {
                fragment.hideKeyboard(v);
                Toast.makeText(fragment.getActivity(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
            }

            // Done is consumed even for blank text, so the default editor action never runs for
            // it.
            handled = true;
        }

        return handled;
    }
}
