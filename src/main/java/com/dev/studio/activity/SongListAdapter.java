/*
 * RecyclerView adapter for ActEditSong's song list, where each row shows a song's title and
 * formatted duration in a SongViewHolder. It keeps two lists: allSongs as the search source and
 * filteredSongs as what is shown. filter rebuilds the shown list from the source, then notifies
 * the view.
 */
package com.dev.studio.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dev.studio.model.SongInfo;
import com.dev.studio.util.ItemClickCallback;
import com.dev.studio.util.TimeFormatter;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;
import java.util.Locale;

public final class SongListAdapter extends RecyclerView.Adapter<SongViewHolder> {
  /**
   * The same list object the constructor received, not a copy, so filter's clear and add also
   * change the caller's list.
   */
  ArrayList filteredSongs;
  /**
   * The constructor marks position 0 as selected from the start.
   */
  SparseBooleanArray selectedItems = new SparseBooleanArray();
  ArrayList allSongs = new ArrayList();
  final ActEditSong activity;
  private ItemClickCallback callback;
  final ActEditSong songActivity;

  // Shows only the songs whose title contains the query; an empty query shows all songs.
  static void filter(SongListAdapter adapter, String query) {
    // Query and titles are both lowered with the default locale, so matching ignores case; for
    // example, the query "LOVE" matches the title "Endless love".
    String lowerQuery = query.toLowerCase(Locale.getDefault());
    adapter.filteredSongs.clear();
    if (lowerQuery.length() == 0) {
      adapter.filteredSongs.addAll(adapter.allSongs);
    } else {
      for (SongInfo songInfo : (ArrayList<SongInfo>) adapter.allSongs) {
        if (songInfo.title.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
          adapter.filteredSongs.add(songInfo);
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onBindViewHolder(SongViewHolder viewholder, int i) {
    viewholder.nameView.setText(((SongInfo)filteredSongs.get(i)).title);
    viewholder.timeView.setText(TimeFormatter.formatDuration(((SongInfo)filteredSongs.get(i)).duration));
  }

  @Override
  public final SongViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
    // This adapter is passed twice, filling both of the holder's adapter fields.
    return new SongViewHolder(this, this, LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.music_list_items, viewgroup, false));
  }

  /**
   * allSongs is copied from the activity's current songs, so songs loaded later are not
   * filterable.
   */
  public SongListAdapter(ActEditSong songActivity, ActEditSong activity, ArrayList songs, ItemClickCallback itemClickCallback) {
    super();
    this.songActivity = songActivity;
    this.activity = activity;
    filteredSongs = songs;
    allSongs.addAll(songActivity.songs);
    selectedItems.put(0, true);
    callback = itemClickCallback;
  }

  @Override
  public final int getItemCount() {
    return filteredSongs.size();
  }

}
