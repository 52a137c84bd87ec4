package com.dev.studio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import dev.video.editor.music.collage.R;

/**
 * RecyclerView adapter for the per-item duration options.
 *
 * <p>Each {@link ThemeViewHolder} is bound to a value from
 * {@code speedOptions}; the checked item matches the current
 * {@code secondsPerItem}.
 *
 * <ul>
 *   <li>{@link #onCreateViewHolder} inflates
 *       {@code item_list_dur} via the activity's {@code inflater}.</li>
 *   <li>{@link #getItemCount} returns {@code speedOptions.length}.</li>
 *   <li>{@link #onBindViewHolder} formats the value as
 *       {@code "%.1f " + st_second} and marks the current one as checked.</li>
 * </ul>
 */
final class DurationAdapter extends RecyclerView.Adapter {

    /** The owning activity. */
    final ActPre pre;

    /**
     * The byte argument is ignored; this only calls the private constructor.
     */
    DurationAdapter(ActPre pre, byte marker) {
        this(pre);
    }

    private DurationAdapter(ActPre pre) {
        this.pre = pre;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) vh;
        float speed = pre.speedOptions[position];
        // One decimal place in the default locale; for example, 2.5 shows as "2.5 " followed by
        // the st_second text.
        viewHolder.label.setText(String.format(
                "%.1f " + pre.getString(R.string.st_second), speed));
        // Exact float equality: only an option holding the very same float as secondsPerItem is
        // checked.
        boolean isActive = speed == pre.secondsPerItem;
        viewHolder.label.setChecked(isActive);
        // Every bind sets a new click listener that carries this row's speed.
        viewHolder.label.setOnClickListener(new ThemeItemClickListener(this, speed));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThemeViewHolder(this,
                pre.inflater.inflate(R.layout.item_list_dur, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return pre.speedOptions.length;
    }
}
