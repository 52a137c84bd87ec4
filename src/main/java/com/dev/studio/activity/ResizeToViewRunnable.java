/*
 * Sizes editLayout to previewContainer's laid-out width and height, which are zero until the
 * container has been laid out, then requests a new layout.
 */
package com.dev.studio.activity;

final class ResizeToViewRunnable implements Runnable {
	final ActEditorIma activity;
	
	ResizeToViewRunnable(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.editLayout.getLayoutParams().height = activity.previewContainer
				.getHeight();
		activity.editLayout.getLayoutParams().width = activity.previewContainer.getWidth();

		activity.editLayout.requestLayout();
	}
}
