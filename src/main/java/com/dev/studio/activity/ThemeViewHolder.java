/*
 * Holds one row of DurationAdapter's list. label is the row's CheckedTextView, found by the
 * platform id text1, so the row layout must contain that id.
 */
package com.dev.studio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    final DurationAdapter adapter;
    CheckedTextView label;

    public ThemeViewHolder(DurationAdapter duration, View view) {
        super(view);
        adapter = duration;
        label = (CheckedTextView)view.findViewById(android.R.id.text1);
    }
}
