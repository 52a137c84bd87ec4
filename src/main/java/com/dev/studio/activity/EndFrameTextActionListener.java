package com.dev.studio.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles the Done key on the end-frame text input.
 */
final class EndFrameTextActionListener implements TextView.OnEditorActionListener {
    final EndFrameFrag fragment;

    EndFrameTextActionListener(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is IME_ACTION_DONE. Other actions return false and keep their default handling.
        if(actionId == 6) {
            if(v.getText().toString().trim().length() > 0) {
                fragment.hideKeyboard(v);
                // The text is read before the input is cleared below.
                EndFrameFrag.addFrameText(fragment, v.getText().toString());
                fragment.inputText.setVisibility(8);
                fragment.inputText.setText("");
            }
            else {
                fragment.hideKeyboard(v);
                Toast.makeText(fragment.getActivity(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
            }

            // The Done action counts as handled on both branches.
            handled = true;
        }

        return handled;
    }
}
