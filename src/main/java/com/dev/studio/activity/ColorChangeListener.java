/*
 * Applies each colour picked on the seek bar to the text view ActEditorIma has selected; with none
 * selected, the pick is dropped.
 */
package com.dev.studio.activity;

final class ColorChangeListener implements com.rtugeek.android.colorseekbar.ColorSeekBar.OnColorChangeListener {
	final ActEditorIma activity;
	
	ColorChangeListener(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onColorChangeListener(int color) {
		if (activity.selectedTextView != null) {
			activity.selectedTextView.setTextColor(color);
		}
	}
}
