/*
 * Binds a caller-owned list of VideoItem to rows showing the title and the formatted duration.
 * Each row's click listener keeps the adapter and the row's position. On a tap it shows the
 * interstitial if one is loaded, then starts ActPlayVideo with the whole list and that position.
 * The ad and the player are both started in the same tap.
 */
package com.dev.studio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.studio.activity.ActPlayVideo;
import com.dev.studio.model.VideoItem;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FileUtils;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

/**
 * The videos of My videos, one row each with title and duration; a tap plays the video in
 * ActPlayVideo, which steps through the same list.
 */
public final class AlbumVideoAdapter extends Adapter {
    final Activity activity;
    final ArrayList<VideoItem> videos;
    final InterstitialAd interstitialAd;

    public AlbumVideoAdapter(Activity activity, ArrayList<VideoItem> videos, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.videos = videos;
        this.interstitialAd = interstitialAd;
    }

    public final int getItemCount() {
        return videos.size();
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_album_video, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        VideoItem video = videos.get(i);
        holder.title.setText(video.title);
        // The cast narrows the duration to int, so only values up to 2^31-1 ms (about 24.8 days)
        // keep their value.
        holder.duration.setText(FileUtils.formatTime((int) video.duration));
        // The position is fixed when the row is bound, so the adapter must be notified whenever
        // the list changes, or taps open the wrong index.
        holder.itemView.setOnClickListener(new VideoClickListener(this, i));
    }

    static final class VideoViewHolder extends ViewHolder {
        final TextView title;
        final TextView duration;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            duration = (TextView) itemView.findViewById(R.id.tvVideoDuration);
        }
    }

    /** Shows the interstitial when one is loaded, and plays the video at position. */
    static final class VideoClickListener implements View.OnClickListener {
        final AlbumVideoAdapter adapter;
        final int position;

        VideoClickListener(AlbumVideoAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // interstitialAd may be null, and the null check lets the adapter work with no ads.
            if (adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
                adapter.interstitialAd.show();
            }
            Intent intent = new Intent(adapter.activity, ActPlayVideo.class);
            // The whole list goes as a Serializable extra, which works because VideoItem
            // implements Serializable.
            intent.putExtra(ActPlayVideo.EXTRA_VIDEOS, adapter.videos);
            intent.putExtra(ActPlayVideo.EXTRA_POSITION, position);
            adapter.activity.startActivity(intent);
        }
    }
}
