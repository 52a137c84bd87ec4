/*
 * Selects a text view on the image. It becomes the target of ColorChangeListener, the text and
 * colour panels are shown, the bottom panel is hidden and the colour button is marked selected.
 */
package com.dev.studio.activity;

import android.view.View;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {
	final ActEditorIma activity;
	
	TextViewClickListener(ActEditorIma activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectedTextView = (TextView) view;
		activity.textPanel.setVisibility(View.VISIBLE);
		activity.bottomPanel.setVisibility(View.GONE);
		activity.colorPanel.setVisibility(View.VISIBLE);
		activity.clearToolSelection();
		activity.colorButton.setSelected(true);
	}
}
