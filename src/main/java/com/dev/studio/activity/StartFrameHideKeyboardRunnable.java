package com.dev.studio.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for the given view's window.
 */
final class StartFrameHideKeyboardRunnable implements Runnable {
    final StartFrameFrag fragment;
    final View view;

    StartFrameHideKeyboardRunnable(StartFrameFrag frag, View view1) {
        super();
        fragment = frag;
        view = view1;
    }

    /**
     * 2 is HIDE_NOT_ALWAYS. "input_method" is the input method service name.
     */
    public final void run() {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(
                view.getWindowToken(), 2);
    }
}
