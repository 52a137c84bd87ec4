/*
 * Sizes editLayout to previewImage's measured width and height; requestLayout is needed because
 * editing the layout params in place does not start a new layout pass.
 */
package com.dev.studio.activity;

final class ResizeToMeasuredRunnable implements Runnable {
	final ActEditorIma activity;
	
	ResizeToMeasuredRunnable(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.editLayout.getLayoutParams().height = activity.previewImage
				.getMeasuredHeight();
		activity.editLayout.getLayoutParams().width = activity.previewImage
				.getMeasuredWidth();

		activity.editLayout.requestLayout();
	}
}
