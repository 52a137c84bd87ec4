/*
 * Sizes the end frame's preview to the measured size of sizeReference, then asks for a new layout.
 * It must run after that view has been measured, or both sizes read zero.
 */
package com.dev.studio.activity;

final class EndFrameResizeRunnable implements Runnable {
    final EndFrameFrag fragment;

    EndFrameResizeRunnable(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final void run() {
        fragment.previewFrame.getLayoutParams().height = fragment.sizeReference.getMeasuredHeight();
        fragment.previewFrame.getLayoutParams().width = fragment.sizeReference.getMeasuredWidth();
        fragment.previewFrame.requestLayout();
    }
}
