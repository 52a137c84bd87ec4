/*
 * Opens the soft keyboard for the fragment's inputText. It gets the input service through
 * getActivity, so it must run while the fragment is attached to an activity.
 */
package com.dev.studio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class EndFrameShowKeyboardRunnable implements Runnable {
    final EndFrameFrag fragment;

    EndFrameShowKeyboardRunnable(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final void run() {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fragment.inputText, 0);
    }
}
