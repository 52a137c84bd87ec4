/*
 * Hides the soft keyboard for the window that holds the given view, and is meant to be posted as a
 * runnable. Only the view is read; the fragment is only stored.
 */
package com.dev.studio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class StartFrameHideKeyboardRunnable implements Runnable {
    final StartFrameFrag fragment;
    final View view;

    StartFrameHideKeyboardRunnable(StartFrameFrag fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays up.
     */
    public final void run() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
