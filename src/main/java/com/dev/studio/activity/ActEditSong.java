/*
 * Lists the device's music from the media store and lets the user choose a song, preview a time
 * range set on a range seek bar, and cut that range into a new MP3 with ffmpeg. Songs are read by
 * loadSongs and shown in a RecyclerView that the toolbar search view filters. selectSong switches
 * songs and drives a separate preview MediaPlayer, and cutSong turns the seek bar's millisecond
 * range into an ffmpeg command run by FfmpegRunner. A second model works in waveform pixels:
 * startPos, endPos, viewOffset and targetOffset are changed by the touch, fling and marker-key
 * callbacks. refreshWaveform then uses them to scroll, move the playback cursor and place both
 * markers. playFrom and stopPlayback toggle playback of the player field between those pixel
 * positions.
 */
package com.dev.studio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.audio.soundfile.SoundFile;
import com.dev.studio.MyApplication;
import com.dev.studio.model.SongInfo;
import com.dev.studio.util.AdsUtils;
import com.dev.studio.util.AudioFileInfo;
import com.dev.studio.util.AudioUtils;
import com.dev.studio.util.ItemClickCallback;
import com.dev.studio.view.MarkerListener;
import com.dev.studio.view.MarkerView;
import com.dev.studio.view.RangeListener;
import com.dev.studio.view.RangeSeekBar;
import com.dev.studio.view.WaveformView;
import com.google.android.gms.ads.AdView;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.FfmpegRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import dev.video.editor.music.collage.R;

public class ActEditSong extends AppCompatActivity implements OnQueryTextListener, View.OnClickListener, ItemClickCallback, MarkerListener, RangeListener {
    public static boolean isActive = false;
    /**
     * Marker placement offsets in pixels, derived from density in onCreate and used only by
     * refreshWaveform to lay out the two markers.
     */
    private int endMarkerBottomMargin;
    private int endMarkerLeftOffset;
    private int startMarkerLeftOffset;
    private int startMarkerTopMargin;
    private float density;
    long startTime;
    /**
     * Player for the range preview driven by selectSong; it is separate from player, which serves
     * the waveform playback in playFrom.
     */
    MediaPlayer previewPlayer = null;
    ArrayList<SongInfo> songs;
    /**
     * Index into songs of the current song; selectSong clamps it to the last entry.
     */
    int songIndex;
    /**
     * Whole seconds of the last requested cut, set by cutSong from the range seek bar.
     */
    int durationSec;
    RecyclerView songList;
    SongListAdapter songAdapter;
    private Toolbar toolbar;
    private ImageView nextButton, previousButton;
    ImageView playIcon;
    ImageButton zoomInButton, zoomOutButton;
    Handler handler;
    private ImageButton fastForwardButton;
    private View.OnClickListener fastForwardListener = new SeekForwardClickListener(this);
    private ImageButton rewindButton;
    private View.OnClickListener rewindListener = new SeekBackClickListener(this);
    private View.OnClickListener nextListener = new SetEndFromPlayerClickListener(this);
    private View.OnClickListener previousListener = new SetStartFromPlayerClickListener(this);
    Runnable progressTicker = new TextFieldSyncRunnable(this);
    SongInfo currentSong;
    String currentSongPath = "record";
    TextView songNameText;
    private TextWatcher timeTextWatcher = new SongTimeTextWatcher(this);
    private View.OnClickListener startSeekListener = new PositionResetClickListener(this);
    private View.OnClickListener endSeekListener = new PositionAltClickListener(this);
    private View.OnClickListener playClickListener = new ApplyStartClickListener(this);
    /**
     * isPlayingSong mirrors the preview state that playIcon shows; isSongReady is set once
     * loadCurrentSong has filled the seek bar.
     */
    boolean isPlayingSong = false, isSongReady;
    WaveformView waveformView;
    /**
     * Absolute path of the MP3 that the current cut writes, set by cutSong before ffmpeg runs.
     */
    String outputPath = null;
    RangeSeekBar rangeSeekBar;
    ProgressDialog progressDialog;
    /**
     * When true, onBackPressed releases player after the activity has handled back.
     */
    boolean ownsPlayer = false;
    private String tempFilePath;
    private Uri tempUri;
    private ImageButton playButton;
    private boolean isDragging;
    private int endPosAtDragStart;
    private int viewOffsetAtDragStart;
    private int startPosAtDragStart;
    private float dragStartX;
    private long dragStartTime;
    private boolean isTrimming = false;
    /**
     * Forces cutSong to use the command without stream copy, even for paths containing ".mp3".
     */
    boolean forceReencode = false;
    boolean isCutDone;
    private TextView addMusicText;
    private AdsUtils adsUtils;
    private AdView adView;
    private SoundFile soundFile;
    /**
     * Gates playFrom's attempt to play only a byte range of tempFile instead of the whole file.
     */
    private boolean supportsSubsetPlayback;
    /**
     * Selection bounds in waveform pixels; the marker callbacks clamp them to 0..maxPosition, and
     * the end marker is kept from passing the start.
     */
    int endPos, startPos;
    /**
     * Millisecond window of the current waveform playback; playSeekBase is added to the player's
     * position because a byte-range data source reports times from zero.
     */
    int playStartPos, playEndPos, playSeekBase;
    /**
     * Last valid waveform pixel, used as the clamp limit everywhere; it stays 0 until a sound file
     * is set on the waveform.
     */
    int maxPosition;
    /**
     * viewOffset is the current horizontal scroll of the waveform; refreshWaveform moves it step
     * by step towards targetOffset.
     */
    int targetOffset, viewOffset, pendingStartPos, pendingEndPos;
    /**
     * viewWidth is captured on each waveform draw; flingVelocity decays towards zero inside
     * refreshWaveform.
     */
    private int viewWidth, flingVelocity;
    /**
     * Whether each marker is currently shown; refreshWaveform sets the alpha to 0 when a marker
     * scrolls off the left edge and clears the flag.
     */
    boolean startMarkerVisible, endMarkerVisible;
    MarkerView startMarker, endMarker;
    MediaPlayer player;
    File tempFile;
    /**
     * Set while a marker is being nudged with keys; onWaveformDraw then stops chasing targetOffset
     * until onMarkerKeyUp or onMarkerFocus clears it.
     */
    private boolean isMarkerTouching;
    boolean isPlaying;
    TextView startText, endText;
    private SearchView searchView;
    private FfmpegRunner ffmpegRunner;
    String searchQuery = "";
    /**
     * Set by onPause when it interrupts a playing preview; the play icon then restarts the song
     * instead of resuming.
     */
    private boolean wasPausedByUser = false;

    // Reads all music entries with a file path from the media store, sorted by title.
    static ArrayList<SongInfo> loadSongs(ActEditSong activity) {
        // Rows with an empty _data path are skipped, and a null cursor gives an empty list, so
        // callers always get a non-null list.
        ArrayList<SongInfo> list = new ArrayList<>();
        Cursor cursor = activity.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, "title ASC");
        if (cursor == null) {
            return list;
        }
        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int displayNameIndex = cursor.getColumnIndex("_display_name");
        int dataIndex = cursor.getColumnIndex("_data");
        int durationIndex = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataIndex);
            if (!TextUtils.isEmpty(path)) {
                SongInfo info = new SongInfo();
                info.id = cursor.getLong(idIndex);
                info.title = cursor.getString(titleIndex);
                info.path = path;
                info.duration = cursor.getLong(durationIndex);
                info.displayName = cursor.getString(displayNameIndex);
                list.add(info);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Builds the adapter over the loaded songs with a vertical linear layout; songs must already
     * be filled, and until this runs onQueryTextChange ignores typed queries.
     */
    static void setupSongList(ActEditSong activity) {
        activity.songAdapter = new SongListAdapter(activity, activity, activity.songs, activity);
        activity.songList.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        activity.songList.setItemAnimator(new DefaultItemAnimator());
        activity.songList.setAdapter(activity.songAdapter);
    }

    /**
     * Resets the range seek bar to 0..duration of currentSongPath as measured by AudioUtils; the
     * round trip through a string turns that value into an int and throws NumberFormatException if
     * its decimal form does not fit an int.
     */
    static void loadCurrentSong(ActEditSong activity) {
        activity.tempFile = new File(activity.currentSongPath);
        AudioFileInfo info = new AudioFileInfo(activity, activity.currentSongPath);
        activity.rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(AudioUtils.getDuration(activity.currentSongPath))));
        activity.rangeSeekBar.setSelectedMinValue(0);
        activity.rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(AudioUtils.getDuration(activity.currentSongPath))));
        activity.startTime = System.currentTimeMillis();
        activity.isSongReady = true;
        activity.songNameText.setText(info.title);
    }

    /**
     * While this flag is false, refreshWaveform keeps posting StartViewRefreshRunnable for the
     * start marker; the method always returns true.
     */
    static boolean setStartMarkerVisible(ActEditSong activity) {
        activity.startMarkerVisible = true;
        return true;
    }

    /**
     * Counterpart for the end marker and EndViewRefreshRunnable; it always returns true.
     */
    static boolean setEndMarkerVisible(ActEditSong activity) {
        activity.endMarkerVisible = true;
        return true;
    }

    /**
     * Drops the reference without releasing the player; it always returns null.
     */
    static MediaPlayer clearPreviewPlayer(ActEditSong activity) {
        activity.previewPlayer = null;
        return null;
    }

    /**
     * Static access to the private cutSong for helper classes that only hold the activity.
     */
    static void requestCut(ActEditSong activity, String outputFile) {
        activity.cutSong(outputFile);
    }

    // Updates the media store entry for the file, or inserts one and asks the scanner to pick it up.
    static boolean addToMediaStore(Context context, String path, String title) {
        // Returns false only when the file is missing; otherwise it returns true, whether an
        // existing row was updated or a new one inserted.
        boolean added;
        if (!new File(path).exists()) {
            added = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("mime_type", "audio/*");
            values.put("title", title);
            values.put("artist", "Artist");
            values.put("album", "Album");
            values.put("is_music", true);
            values.put("_data", path);
            values.put("duration", FileUtils.getDuration(path));
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                    new String[]{path}, null);
            // A row already registered for the same _data path is updated in place, so repeated
            // cuts to one path do not add duplicate entries.
            if (cursor != null && cursor.getCount() > 0) {
                contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_data = ?",
                        new String[]{path});
                cursor.close();
                added = true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // The URI returned by insert becomes the data of the scan broadcast.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)));
                added = true;
            }
        }
        return added;
    }

    /**
     * Requires that from has a parent path; it returns false if the parent directory or the source
     * is missing, and otherwise returns the result of renameTo.
     */
    static boolean renameFile(File from, File to) {
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }

    /**
     * Static access to the private formatTime, which takes waveform pixels.
     */
    static String formatTimeOf(ActEditSong activity, int pixels) {
        return activity.formatTime(pixels);
    }

    static boolean markCutFinished(ActEditSong activity) {
        activity.isCutDone = true;
        return true;
    }

    /**
     * Enables each zoom button only while the waveform reports that another step in that direction
     * is possible.
     */
    static void updateZoomButtons(ActEditSong activity) {
        activity.zoomInButton.setEnabled(activity.waveformView.canZoomIn());
        activity.zoomOutButton.setEnabled(activity.waveformView.canZoomOut());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The activity is the query listener, so every edit in the search field reaches
        // onQueryTextChange.
        inflater.inflate(R.menu.seach_view, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke; typing before the song list has loaded has no effect.
        if (songAdapter != null) {
            SongListAdapter.filter(songAdapter, newText);
        }
        return false;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the playback and temp-file state before any view is bound, so the callbacks that
        // follow see no player or sound file.
        tempFilePath = null;
        tempUri = null;
        player = null;
        isPlaying = false;
        soundFile = null;
        isMarkerTouching = false;

        handler = new Handler();
        setContentView(R.layout.mus_add_act);

        // call ad
        adView = (AdView) findViewById(R.id.adView);
        adsUtils = new AdsUtils(this);
        adsUtils.loadBanner(adView);

        // binding view
        songList = (RecyclerView) findViewById(R.id.rvMusicList);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen density scales the dp constants below; for example, a density of 2.0 gives a
        // start marker left offset of 92 px.
        density = metrics.density;

        startMarkerLeftOffset = (int) (46 * density);
        endMarkerLeftOffset = (int) (48 * density);
        startMarkerTopMargin = (int) (10 * density);
        endMarkerBottomMargin = (int) (10 * density);

        startText = (TextView) findViewById(R.id.starttext);
        startText.addTextChangedListener(timeTextWatcher);
        endText = (TextView) findViewById(R.id.endtext);
        endText.addTextChangedListener(timeTextWatcher);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);

        addMusicText = (TextView) findViewById(R.id.tv_add_music);
        addMusicText.setOnClickListener(this);
        rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekbar);
        ffmpegRunner = FfmpegRunner.getInstance(getApplicationContext());
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        songNameText = (TextView) findViewById(R.id.tv_name_song);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        previousButton = (ImageView) findViewById(R.id.iv_previous);
        previousButton.setOnClickListener(this);
        rewindButton = (ImageButton) findViewById(R.id.rew);
        rewindButton.setOnClickListener(rewindListener);
        fastForwardButton = (ImageButton) findViewById(R.id.ffwd);
        fastForwardButton.setOnClickListener(fastForwardListener);
        updatePlayButton();

        waveformView = (WaveformView) findViewById(R.id.waveform);
        waveformView.setListener(this);
        // With maxPosition at 0, every clamp pins positions to 0 until a sound file is loaded into
        // the waveform.
        maxPosition = 0;
        pendingEndPos = -1;
        pendingStartPos = -1;

        if (soundFile != null) {
            waveformView.setSoundFile(soundFile);
            WaveformView v = waveformView;
            float scale = density;
            v.cache = null;
            v.density = scale;
            v.textPaint.setTextSize((int) (12 * scale));
            v.invalidate();
            maxPosition = waveformView.maxPos();
        }

        // The markers are fully opaque and focusable, so key presses reach them as onMarkerLeft,
        // onMarkerRight and onMarkerKeyUp.
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // First layout pass, which places both markers using the current state.
        refreshWaveform();

        setSupportActionBar(toolbar);
        // The song list is loaded in the background by LoadMusicTask rather than in onCreate.
        new LoadMusicTask(this).execute();

        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.findViewById(R.id.toolbar_title);
        getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Starts the periodic progressTicker 100 ms after creation.
        handler.postDelayed(progressTicker, 100L);
        MyApplication.currentScreen = 6;
    }

    private boolean hasSongs() {
        // False for a null or empty list; the click handlers check it before touching currentSong
        // or songs.
        return songs != null && songs.size() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cutSong(String outputFile) {
        // The output name gets "1" appended, so cutSong("temp") writes temp1.mp3 in
        // FileUtils.outputDir, deleting any older file of that name first.
        String name = outputFile + "1";
        FileUtils.outputDir.mkdirs();
        File file = new File(FileUtils.outputDir, name + ".mp3");

        if (file.exists())
            FileUtils.deleteFile(file);
        outputPath = file.getAbsolutePath();
        String cmd[];

        int start = rangeSeekBar.getSelectedMinValue();
        int end = rangeSeekBar.getSelectedMaxValue();

        // Integer division truncates both values to whole seconds: a range of 12,345 to 45,999 ms
        // gives a start of 12 s and a length of 33 s, and any range shorter than one second gives
        // 0 and fails.
        durationSec = (end - start) / 1000;
        int startSec = start / 1000;

        if (durationSec <= 0) {

            Toast.makeText(this, "failed", Toast.LENGTH_SHORT).show();

        } else {

            String path = currentSong.path;


            // A path containing ".mp3" is cut by copying only the audio stream (-map 0:a -c copy)
            // without re-encoding; any other input lets ffmpeg pick the encoder from the .mp3
            // output name. Because -ss comes after -i, it acts as an output option.
            if (path.toLowerCase().contains(".mp3") && !forceReencode) {

                cmd = new String[]{
                        "-i",
                        path,
                        "-ss",
                        "" + startSec,
                        "-t",
                        String.valueOf(durationSec),
                        "-map",
                        "0:a",
                        "-c",
                        "copy",
                        outputPath
                };

            } else {

                cmd = new String[]{
                        "-i",
                        path,
                        "-ss",
                        "" + startSec,
                        "-t",
                        String.valueOf(durationSec),
                        outputPath
                };

            }

            // A spinner that cannot be cancelled blocks the screen while ffmpeg runs;
            // FfmpegTaskListener receives the outcome.
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(" ");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


            try {
                ffmpegRunner.execute(cmd, new FfmpegTaskListener(this));
            } catch (Exception e) {
                // Another ffmpeg command is still running.
                progressDialog.dismiss();
                Toast.makeText(this, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }


        // The waveform player is only stopped, while the preview player is fully released.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        player = null;
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }

        // When a temp file was recorded, both the file and its media store row are removed; a
        // failed delete shows the error dialog, whose OK button goes to FinishOnClickListener.
        if (tempFilePath != null) {
            try {
                File f = new File(tempFilePath);
                if (!f.delete()) {
                    showError(new Exception(), R.string.delete_tmp_error);
                }
                getContentResolver().delete(tempUri, null, null);
            } catch (Exception e) {
                showError(e, R.string.delete_tmp_error);
            }
        }


        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE: {

                // Space plays from the start marker; a second press stops, because playFrom
                // toggles when already playing.
                playFrom(startPos);
                handled = true;
                break;
            }
        }
        if (!handled)
            handled = super.onKeyDown(keyCode, msg);
        return handled;
    }

    @Override
    public final void onWaveformDraw() {
        // Each branch calls refreshWaveform, which invalidates the waveform. The three cases are
        // scrolling towards targetOffset (unless a marker key nudge is active), playback, and an
        // active fling.
        viewWidth = waveformView.getMeasuredWidth();

        if (targetOffset != viewOffset && !isMarkerTouching) {
            refreshWaveform();
        } else if (isPlaying) {
            refreshWaveform();
        } else if (flingVelocity != 0) {
            refreshWaveform();
        }
    }

    @Override
    public final void onWaveformTouchStart(float x) {
        // Records where the drag began and cancels any running fling, so moves are measured from
        // this point.
        isDragging = true;
        dragStartX = x;
        viewOffsetAtDragStart = viewOffset;
        flingVelocity = 0;
        dragStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onWaveformTouchMove(float x) {
        // Dragging moves the view the opposite way to the finger: starting at offset 200, a move
        // 50 px to the left gives 250, clamped to 0..maxPosition.
        viewOffset = clampPosition((int) (viewOffsetAtDragStart + (dragStartX - x)));
        refreshWaveform();
    }

    @Override
    public final void onWaveformTouchEnd() {
        isDragging = false;
        // Fixes the target at the current scroll so refreshWaveform does not pull the view back
        // after a drag.
        targetOffset = viewOffset;

        // A short tap seeks within the current playback or starts playing from the tapped point.
        if (System.currentTimeMillis() - dragStartTime < 300) {
            if (isPlaying) {
                // The tap's x plus the scroll gives an absolute pixel, converted to milliseconds.
                // A tap at 15,000 ms with a playSeekBase of 10,000 seeks the player to 5,000; a
                // tap outside the play window stops playback.
                int seekMsec = waveformView.pixelsToMillisecs((int) (dragStartX + viewOffset));
                if (seekMsec >= playStartPos &&
                        seekMsec < playEndPos) {
                    player.seekTo(seekMsec - playSeekBase);
                } else {
                    stopPlayback();
                }
            } else {
                // When nothing is playing, a tap starts playback from the tapped pixel.
                playFrom((int) (dragStartX + viewOffset));
            }
        }
    }

    @Override
    public final void onWaveformFling(float velocity) {
        isDragging = false;
        targetOffset = viewOffset;
        // The velocity is negated so that flinging to the right scrolls to earlier audio;
        // refreshWaveform then applies the decay on each step.
        flingVelocity = (int) (-velocity);
        refreshWaveform();
    }

    @Override
    public final void onMarkerTouchStart(float x) {
        // Snapshots both bounds, because dragging the start marker moves the whole selection.
        isDragging = true;
        dragStartX = x;
        startPosAtDragStart = startPos;
        endPosAtDragStart = endPos;
    }

    @Override
    public final void onMarkerTouchMove(MarkerView v, float x) {
        float delta = x - dragStartX;

        if (v == startMarker) {
            // Clamping each bound separately can shrink the selection at the edge: with
            // maxPosition 1000, a start of 700, an end of 900 and a delta of +200 give 900 and
            // 1000.
            startPos = clampPosition((int) (startPosAtDragStart + delta));
            endPos = clampPosition((int) (endPosAtDragStart + delta));
        } else {
            endPos = clampPosition((int) (endPosAtDragStart + delta));
            // The end marker cannot be dragged before the start marker.
            if (endPos < startPos)
                endPos = startPos;
        }

        refreshWaveform();
    }

    @Override
    public final void onMarkerTouchEnd(MarkerView v) {
        // Scrolls so that the released marker is centred in the view.
        isDragging = false;
        if (v == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public final void onMarkerLeft(MarkerView v, int step) {
        // Marks a key nudge in progress, so onWaveformDraw stops following targetOffset until the
        // key is released.
        isMarkerTouching = true;

        // The start marker carries the selection along, keeping its width.
        if (v == startMarker) {
            int width = endPos - startPos;
            startPos = clampPosition(startPos - step);
            endPos = clampPosition(startPos + width);
            scrollToStartMarker();
        }

        if (v == endMarker) {
            // When both markers coincide, moving the end left pushes the start along: 300 and 300
            // with a step of 5 become 295 and 295.
            if (endPos == startPos) {
                startPos = clampPosition(startPos - step);
                endPos = startPos;
            } else {
                endPos = clampPosition(endPos - step);
            }
            scrollToEndMarker();
        }
        refreshWaveform();
    }

    @Override
    public final void onMarkerRight(MarkerView v, int step) {
        // Moving right clamps to maxPosition, so the carried selection shrinks near the end: a
        // start of 900, an end of 980 and a step of 50 give 950 and 1000.
        isMarkerTouching = true;
        if (v == startMarker) {
            int width = endPos - startPos;
            startPos += step;
            if (startPos > maxPosition)
                startPos = maxPosition;
            endPos = startPos + width;
            if (endPos > maxPosition)
                endPos = maxPosition;
            scrollToStartMarker();
        }

        if (v == endMarker) {
            endPos += step;
            if (endPos > maxPosition)
                endPos = maxPosition;
            scrollToEndMarker();
        }
        refreshWaveform();
    }

    @Override
    public final void onMarkerKeyUp() {
        // Ends the nudge so normal scrolling towards targetOffset resumes.
        isMarkerTouching = false;
        refreshWaveform();
    }

    @Override
    public final void onMarkerFocus(MarkerView v) {
        // Centres the focused marker and refreshes once more after 100 ms through RefreshRunnable.
        isMarkerTouching = false;
        if (v == startMarker) {
            setTargetOffset(startPos - viewWidth / 2);
        } else {
            setTargetOffset(endPos - viewWidth / 2);
        }
        handler.postDelayed(new RefreshRunnable(this), 100);
    }

    final synchronized void refreshWaveform() {
        if (isPlaying) {
            // The player's position is offset by playSeekBase, because a byte-range source starts
            // counting at 0; the cursor is then kept centred, and playback stops at playEndPos.
            int now = player.getCurrentPosition() + playSeekBase;
            int frames = waveformView.millisecsToPixels(now);
            waveformView.setPlayback(frames);
            setTargetOffset(frames - (viewWidth / 2));
            if (now >= playEndPos) {
                stopPlayback();
            }
        }

        if (!isDragging) {
            // Each call advances the view by a thirtieth of the fling velocity and reduces the
            // velocity by 80 towards zero: 400 gives steps of 13, 10, 8, 5 and 2 px, then stops.
            // Hitting either end of the waveform ends the fling at once.
            if (flingVelocity != 0) {
                viewOffset += (flingVelocity / 30);
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                // The right clamp runs first, so when maxPosition is smaller than half the view
                // width the left clamp wins and the offset becomes 0.
                if (viewOffset + viewWidth / 2 > maxPosition) {
                    viewOffset = maxPosition - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (viewOffset < 0) {
                    viewOffset = 0;
                    flingVelocity = 0;
                }
                targetOffset = viewOffset;
            } else {
                // Move gradually towards the target offset.
                int delta = targetOffset - viewOffset;
                // The view covers a tenth of the remaining gap, at least 1 px per call: a gap of
                // 95 moves 9, a gap of 7 moves 1, and a gap of -25 moves -2.
                if (delta > 10) {
                    delta = delta / 10;
                } else if (delta > 0) {
                    delta = 1;
                } else if (delta < -10) {
                    delta = delta / 10;
                } else if (delta < 0) {
                    delta = -1;
                } else {
                    delta = 0;
                }
                viewOffset += delta;
            }
        }

        // Pushes the selection and scroll to the waveform, then redraws it.
        waveformView.setParameters(startPos, endPos, viewOffset);
        waveformView.invalidate();


        startMarker.setContentDescription(
                getResources().getText(R.string.start_marker) + " " +
                        formatTime(startPos));
        endMarker.setContentDescription(
                getResources().getText(R.string.end_marker) + " " +
                        formatTime(endPos));

        // Start marker x is its pixel minus the scroll and the left offset; once the whole marker
        // is left of the view it is hidden and pinned to x = 0, and StartViewRefreshRunnable is
        // posted when it comes back.
        int startX = startPos - viewOffset - startMarkerLeftOffset;
        if (startX + startMarker.getWidth() < 0) {
            if (startMarkerVisible) {
                startMarker.setAlpha(0);
                startMarkerVisible = false;
            }
            startX = 0;
        } else {
            if (!startMarkerVisible) {
                handler.postDelayed(new StartViewRefreshRunnable(this), 0);
            }
        }

        // The end marker is right-aligned on endPos by subtracting its width and adding
        // endMarkerLeftOffset; it is hidden the same way as the start marker.
        int endX = endPos - viewOffset - endMarker.getWidth() + endMarkerLeftOffset;
        if (endX + endMarker.getWidth() < 0) {
            if (endMarkerVisible) {
                endMarker.setAlpha(0);
                endMarkerVisible = false;
            }
            endX = 0;
        } else {
            if (!endMarkerVisible) {
                handler.postDelayed(new EndViewRefreshRunnable(this), 0);
            }
        }

        // The start marker sits at the top margin of the layout, and the end marker sits at the
        // bottom of the waveform's measured height.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                startX,
                startMarkerTopMargin);
        startMarker.setLayoutParams(params);

        params = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                endX,
                waveformView.getMeasuredHeight() - endMarker.getHeight() - endMarkerBottomMargin);
        endMarker.setLayoutParams(params);
    }

    private void updatePlayButton() {
        // Button icon and accessibility text follow isPlaying, so callers must update that flag
        // before calling this.
        if (isPlaying) {
            playButton.setImageResource(R.drawable.pause);
            playButton.setContentDescription(getResources().getText(R.string.st_stop));
        } else {
            playButton.setImageResource(R.drawable.play);
            playButton.setContentDescription(getResources().getText(R.string.st_play));
        }
    }

    private int clampPosition(int p) {
        // For example, with maxPosition 1000, -5 becomes 0 and 1200 becomes 1000.
        if (p < 0)
            p = 0;
        else if (p > maxPosition)
            p = maxPosition;
        return p;
    }

    private void scrollToStartMarker() {
        // Centres the view on the marker by aiming the scroll half a view width before it.
        int viewingCenter = viewWidth / 2;
        scrollTo(startPos - viewingCenter);
    }

    private void scrollToEndMarker() {
        int viewingCenter = viewWidth / 2;
        scrollTo(endPos - viewingCenter);
    }

    private void scrollTo(int offset) {
        setTargetOffset(offset);
        refreshWaveform();
    }

    private void setTargetOffset(int targetOffset) {
        // Ignored while a drag is in progress. Otherwise the target is clamped so the view centre
        // stays within maxPosition and the offset is not negative, with the upper clamp applied
        // first.
        if (!isDragging) {
            this.targetOffset = targetOffset;
            if (this.targetOffset + viewWidth / 2 > maxPosition) {
                this.targetOffset =
                        maxPosition - viewWidth / 2;
            }
            if (this.targetOffset < 0) {
                this.targetOffset = 0;
            }
        }
    }

    private String formatTime(int pixels) {
        // Returns an empty string until the waveform is initialized; otherwise it gives seconds
        // with two rounded decimals: 12.345 becomes "12.35", 3.04 becomes "3.04", and 7.996 rounds
        // to a frac of 100, which carries over into "8.00".
        if (waveformView != null && waveformView.initialized) {
            double time = waveformView.pixelsToSeconds(pixels);
            int whole = (int) time;
            int frac = (int) (100 * (time - whole) + 0.5);
            if (frac >= 100) {
                whole++;
                frac -= 100;
                if (frac < 10) {
                    frac *= 10;
                }
            }

            if (frac < 10)
                return "" + whole + ".0" + frac;
            else
                return "" + whole + "." + frac;
        }
        return "";
    }

    final synchronized void stopPlayback() {
        // Pausing, not stopping, keeps the player prepared for the next playFrom; -1 is passed as
        // the playback position and the button is reset.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    final synchronized void playFrom(int p) {
        // A call while playing only stops playback, so the same trigger toggles play and stop.
        if (isPlaying) {
            stopPlayback();
            return;
        }

        // Does nothing without a player or when the position is -1.
        if (player == null || p == -1)
            return;

        try {
            playStartPos = waveformView.pixelsToMillisecs(p);

            // The end depends on where play starts: before the selection it plays up to the start
            // marker, after it up to the end of the waveform, and inside it up to the end marker.
            if (p < startPos)
                playEndPos = waveformView.pixelsToMillisecs(startPos);
            else if (p > endPos)
                playEndPos = waveformView.pixelsToMillisecs(maxPosition);
            else
                playEndPos = waveformView.pixelsToMillisecs(endPos);

            playSeekBase = 0;
            // The millisecond bounds are turned into seconds, then frames, then byte offsets in
            // the sound file, to build a byte-range data source.
            int startFrame = waveformView.secondsToFrames(playStartPos * 0.001);
            int endFrame = waveformView.secondsToFrames(playEndPos * 0.001);
            int startByte = soundFile.frameToByteOffset(startFrame);
            int endByte = soundFile.frameToByteOffset(endFrame);

            // With a byte range, the player's clock starts at 0, so playSeekBase records the real
            // start time. If preparing the range fails, the whole file is loaded and playSeekBase
            // goes back to 0.
            if (supportsSubsetPlayback && startByte >= 0 && endByte >= 0) {
                try {
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream subsetInputStream = new FileInputStream(tempFile.getAbsolutePath());
                    player.setDataSource(subsetInputStream.getFD(), startByte, endByte - startByte);
                    player.prepare();
                    playSeekBase = playStartPos;
                } catch (Exception e) {
                    System.out.println("Exception trying to play file subset");
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(tempFile.getAbsolutePath());
                    player.prepare();
                    playSeekBase = 0;
                }
            }

            // SongCompletionListener is attached before playback starts, so the end of the media
            // is reported.
            player.setOnCompletionListener(new SongCompletionListener(this));
            isPlaying = true;

            // Only a whole-file source needs a seek; a byte-range source already begins at
            // playStartPos.
            if (playSeekBase == 0) {
                player.seekTo(playStartPos);
            }
            player.start();
            refreshWaveform();
            updatePlayButton();
        } catch (Exception e) {
            showError(e, R.string.play_error);
        }
    }

    private void showError(Exception exception, int msgResourceId) {
        // Logs the message and stack trace, marks the result as cancelled, and shows a dialog that
        // cannot be dismissed without pressing OK.
        CharSequence message = getResources().getText(msgResourceId);
        Log.e("", "Error: " + message);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exception.printStackTrace(new PrintWriter(out, true));
        Log.e("", out.toString());

        CharSequence title = getResources().getText(R.string.alert_title_failure);
        setResult(RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button,
                        new FinishOnClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super handles back, and the waveform player is released
        // afterwards only when ownsPlayer is set.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        if (ownsPlayer) {
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If ActMain has flagged an exit, this screen closes as soon as it resumes.
        if (ActMain.isExiting) {
            finish();
            return;
        } else {
            if (adView != null) {
                adView.resume();
            }
            wasPausedByUser = false;
            MyApplication.currentScreen = 6;
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Pausing a playing preview also sets wasPausedByUser, so the next tap on the play icon
        // restarts the song.
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.pause();
            isPlayingSong = false;
            playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            wasPausedByUser = true;
        }
    }


    /**
     * An index past the end is clamped to the last song. With restart true, the range is reset to the
     * whole song and any preview player is released and replaced by a new one.
     */
    public final void selectSong(int position, boolean restart) {
        songIndex = position;
        // songs must not be empty; callers check hasSongs first, because with an empty list the
        // index would become -1.
        if (songIndex > songs.size() - 1) {
            songIndex = songs.size() - 1;
        }
        currentSong = songs.get(songIndex);
        currentSongPath = currentSong.path;
        songNameText.setText(currentSong.title);
        if (restart) {
            wasPausedByUser = false;
            // The seek bar range is set in milliseconds from the song's stored duration, and the
            // old preview player is fully released before a new one is made.
            rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(currentSong.duration)));
            rangeSeekBar.setSelectedMinValue(0);
            rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(currentSong.duration)));
            rangeSeekBar.setOnRangeSeekBarChangeListener(new SongHolderListener(this, this));
            if (previewPlayer != null) {
                isPlayingSong = false;
                playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                previewPlayer.stop();
                previewPlayer.reset();
                previewPlayer.release();
                previewPlayer = null;
            }
        }
        if (restart) {
            try {
                // The new player is prepared synchronously and marked as playing; if preparation
                // throws IOException, it is released and an error toast is shown.
                previewPlayer = new MediaPlayer();
                previewPlayer.setDataSource(currentSong.path);
                previewPlayer.prepare();
                previewPlayer.setOnPreparedListener(new PreparedStartListenerAlt(this, this));
                playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                isPlayingSong = true;
            } catch (IOException e) {
                previewPlayer.release();
                previewPlayer = null;
                Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
            }

        } else if (isPlayingSong) {
            // Tapping play while the preview runs pauses it and shows the play icon.
            isPlayingSong = false;
            playIcon.clearAnimation();
            if (previewPlayer != null) {
                previewPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.ic_media_play_dark);
            }
        } else if (previewPlayer == null) {
            // Without a player, the selection is checked in whole seconds: 1,500 to 2,400 ms gives
            // 1 and 2, so it plays, while 500 to 900 ms gives 0 and 0, so it shows a toast
            // instead.
            int minPer = Integer.parseInt("" + rangeSeekBar.getSelectedMinValue());
            int maxPer = Integer.parseInt("" + rangeSeekBar.getSelectedMaxValue());
            int st = minPer / 1000;
            int endSec = maxPer / 1000;

            int length = endSec - st;
            if (length > 0) {
                try {
                    playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                    previewPlayer = new MediaPlayer();
                    previewPlayer.setDataSource(currentSong.path);
                    previewPlayer.prepare();
                    previewPlayer.setOnPreparedListener(new PreparedStartListener(this, this));
                    // Preview playback begins at the selection start, in milliseconds.
                    previewPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
                    isPlayingSong = true;
                } catch (IOException e) {
                    playIcon.setImageResource(R.drawable.ic_media_play_dark);
                    previewPlayer.release();
                    previewPlayer = null;
                    Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "max > min, can't play", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Resuming an existing player also jumps back to the selection start instead of
            // continuing from where it paused.
            isPlayingSong = true;
            playIcon.setImageResource(R.drawable.ic_media_pause_dark);
            previewPlayer.start();
            previewPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
        }
        if (handler == null) handler = new Handler();
        // Each call posts PlaybackProgressRunnable to run after one second.
        handler.postDelayed(new PlaybackProgressRunnable(this, this), 1000);
    }

    static RangeSeekBar getRangeSeekBar(ActEditSong activity) {
        return activity.rangeSeekBar;
    }

    static MediaPlayer getPreviewPlayer(ActEditSong activity) {
        return activity.previewPlayer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_music:
                if (hasSongs()) {
                    // Paths containing ".flac" are rejected; otherwise any waveform playback is
                    // paused and the selection is cut under the name "temp". With no songs, the
                    // screen just closes.
                    if (!currentSong.path.contains(".flac")) {
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }
                        cutSong("temp");
                    } else {
                        Toast.makeText(getApplicationContext(), "not_support_this_file", Toast.LENGTH_LONG).show();
                    }
                } else {
                    finish();
                }

                break;
            case R.id.iv_previous:
                if (hasSongs()) {
                    // The index stops at 0, so pressing previous on the first song restarts it.
                    if (songIndex > 0) {
                        songIndex = songIndex - 1;
                    }
                    selectSong(songIndex, true);
                }

                break;
            case R.id.iv_next:
                Log.e("jsmith", "tsssssssssss");
                if (hasSongs()) {
                    // The index stops at the last song, so pressing next there restarts it.
                    if (songIndex < songs.size() - 1) {
                        songIndex = songIndex + 1;
                    }
                    selectSong(songIndex, true);
                }

                break;


            case R.id.iv_play:
                if (hasSongs()) {
                    // After onPause interrupted a preview, the song restarts; otherwise selectSong
                    // toggles or resumes the current preview.
                    if (wasPausedByUser) {
                        selectSong(songIndex, true);
                    } else {
                        selectSong(songIndex, false);
                    }
                }
                break;
        }
    }
}
