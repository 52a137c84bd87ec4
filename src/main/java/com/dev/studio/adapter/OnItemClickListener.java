package com.dev.studio.adapter;

import android.view.View;

/**
 * Told by an adapter after one of its items was tapped and its data changed.
 */
public interface OnItemClickListener {
    void onItemClick(View view);
}
