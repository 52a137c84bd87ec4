/*
 * On an item click, puts the number of selected images in countText and redraws the list adapter.
 * UpdateCountAndListCallback does the same for the grid adapter.
 */
package com.dev.studio.activity;

import android.view.View;

import com.dev.studio.adapter.OnItemClickListener;

final class UpdateCountAndGridCallback implements OnItemClickListener {
    final ActSelectionIma owner;

    UpdateCountAndGridCallback(ActSelectionIma ima) {
        super();
        owner = ima;
    }

    public final void onItemClick(View v) {
        owner.countText.setText(String.valueOf(owner.app.selectedImages.size()));
        owner.listAdapter.notifyDataSetChanged();
    }
}
