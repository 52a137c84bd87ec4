/*
 * Handles a tap on one font row. It loads the font at that position from the assets fonts folder
 * and applies it through the adapter's fontTarget when the adapter's context is ActTitleNew, or
 * through ActEditorIma.applyTypeface; any other context gets nothing.
 */
package com.dev.studio.adapter;

import android.graphics.Typeface;
import android.view.View;

import com.dev.studio.activity.ActEditorIma;
import com.dev.studio.activity.ActTitleNew;
import com.dev.studio.util.FontNames;

final class FontClickListener implements View.OnClickListener {
	final FontStyleAdapter adapter;
	final int position;

	FontClickListener(FontStyleAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	@Override
	public final void onClick(View v) {
		Typeface ttf = Typeface.createFromAsset(adapter.context.getAssets(), "fonts/" + FontNames.names[position]);
		if (adapter.context instanceof ActTitleNew) {
			adapter.fontTarget.applyTypeface(ttf);
		} else if (adapter.context instanceof ActEditorIma) {
			((ActEditorIma) adapter.context).applyTypeface(ttf);
		}
	}
}
