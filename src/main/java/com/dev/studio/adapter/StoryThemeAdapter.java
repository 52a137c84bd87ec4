/*
 * Lists frame drawable ids for either the start or the end of the video, as chosen by isStart, and
 * tints the tile of the saved choice with the theme colour. When MyApplication.isStartFirst is
 * set, position 1 stands for one of the user's own photos instead of a drawable: the first picked
 * image for the start list and the last for the end list. StoryThemeClickListener writes the
 * tapped choice back to the app and re-binds.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

public final class StoryThemeAdapter extends Adapter {
    MyApplication app;
    /**
     * Holds Integer drawable ids; each entry is cast to Integer on bind and click, so any other
     * element type throws.
     */
    ArrayList items;
    boolean isStart;
    Fragment fragment;
    private Context context;
    private RequestManager glide;

    public StoryThemeAdapter(ArrayList items, Fragment fragment, boolean isStart) {
        this.items = items;
        context = fragment.getActivity();
        this.isStart = isStart;
        this.fragment = fragment;
        app = MyApplication.getInstance();
        glide = Glide.with(context);
    }

    public final int getItemCount() {
        return items.size();
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StoryThemeViewHolder(this, LayoutInflater.from(context).inflate(R.layout.lay_story_theme_item, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder holder, int position) {
        StoryThemeViewHolder viewHolder = (StoryThemeViewHolder) holder;
        // Position 1 is special only together with isStartFirst; in every other case it loads its
        // drawable like the other rows.
        if (position == 1) {
            if (isStart) {
                if (MyApplication.isStartFirst) {
                    // setImageURI loads the picked photo through the ImageView on the calling
                    // thread, not through Glide.
                    viewHolder.thumb.setImageURI(Uri.parse(((MediaItem) app.selectedImages.get(0)).path));
                } else {
                    glide.load((Integer) items.get(position)).into(viewHolder.thumb);

                }

            } else if (MyApplication.isStartFirst) {
                // E.g. with 6 picked images, the image at index 5 is shown.
                viewHolder.thumb.setImageURI(Uri.parse(((MediaItem) app.selectedImages.get(app.selectedImages.size() - 1)).path));
            } else {
                glide.load((Integer) items.get(position)).into(viewHolder.thumb);

            }
        } else {
            glide.load((Integer) items.get(position)).into(viewHolder.thumb);

        }
        // The name label is hidden for every row.
        viewHolder.themeName.setVisibility(View.INVISIBLE);
        // An entry is checked when its id equals app.startFrame or app.endFrame, the photo entry
        // when that frame is 0. Both colour
        // branches are always set because holders are recycled.
        if (isStart) {
            // E.g. if startFrame equals the id at position 3, only row 3 is checked; with
            // isStartFirst and startFrame 0, row 1 is checked.
            viewHolder.checkBox.setChecked(((Integer) items.get(position)).intValue() == app.startFrame
                    || (MyApplication.isStartFirst && position == 1 && app.startFrame == 0));
        } else {
            viewHolder.checkBox.setChecked(((Integer) items.get(position)).intValue() == app.endFrame
                    || (MyApplication.isStartFirst && position == 1 && app.endFrame == 0));
        }
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.app_theme_color));
        } else {
            viewHolder.itemParent.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }
        // Each bind makes a new listener that carries the current position.
        viewHolder.clickableView.setOnClickListener(new StoryThemeClickListener(this, position));
    }
}
