/*
 * Shows a fixed list of frame overlay drawables for the ActPre screen, each drawn over a shared
 * background image, with a check box on the selected one. The selection lives in
 * app.selectedFrameRes, so every bind compares against it rather than keeping local state.
 * FrameThemeClickListener changes the selection, writes the frame file and calls
 * notifyDataSetChanged to re-bind. While a frame is saved, binding also reapplies it on the
 * activity.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActPre;

import dev.video.editor.music.collage.R;

public final class FrameThemeAdapter extends Adapter {
    private RequestManager glide;
    private LayoutInflater inflater;
    ActPre activity;
    private MyApplication app;
    /**
     * Position 0 is the transparent "no frame" entry, and the click listener relies on that index.
     * The item count follows this array's length, so adding a drawable here adds a row.
     */
    private int[] frameResIds = new int[]{R.drawable.ic_trans, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame14, R.drawable.frame15};
    int selectedFrame = 0;

    public FrameThemeAdapter(ActPre activity) {
        this.activity = activity;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity);
    }

    public final int getItemCount() {
        return this.frameResIds.length;
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameThemeViewHolder(this, this.inflater.inflate(R.layout.item_theme_mov, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder holder, int position) {
        FrameThemeViewHolder viewHolder = (FrameThemeViewHolder) holder;
        int frameResId = this.frameResIds[position];
        viewHolder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(app).load(frameResId).into(viewHolder.thumb);
        Glide.with(app).load(R.drawable.img_bg_frame).into(viewHolder.background);
        // With no frame chosen yet, the first (empty) entry shows as selected
        if (this.activity.app.selectedFrameRes != 0 || position != 0) {
            // Only the entry whose drawable id equals the saved frame is checked; e.g. with frame3
            // saved, only that row's box is ticked.
            viewHolder.checkBox.setChecked(frameResId == this.activity.app.selectedFrameRes);
            if (app.selectedFrameRes != 0) {
                // Runs on every bind of these rows, so the activity's frame is set again each time
                // a row is bound.
                activity.setFrameImage(app.selectedFrameRes);
            }

        } else {
            viewHolder.checkBox.setChecked(true);
        }
        // Unchecked boxes are set to GONE rather than just left unchecked, so only the selected
        // tile shows a mark; both branches are set because holders are recycled.
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        viewHolder.clickableView.setOnClickListener(new FrameThemeClickListener(this, frameResId, position));
    }
}
