package com.dev.studio.activity;

final class ColorChangeListener implements com.rtugeek.android.colorseekbar.a {
	final ActEditorIma activity;
	
	ColorChangeListener(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(int color) {
		// With no text selected, the chosen color is ignored.
		if (activity.selectedTextView != null) {
			activity.selectedTextView.setTextColor(color);
		}
	}
}
