/*
 * Builds the screen listing saved videos. onCreate first asks the system media scanner to look at
 * FileUtils.videoDir, then sets up a banner and an interstitial ad. Only when both storage
 * permissions are already granted does it fill `videos` through loadVideos and pass the list and
 * the interstitial to AlbumVideoAdapter in a single-column list. The banner is shown only for
 * short lists, and a rating prompt may follow. When launched with EXTRA_FROM_VIDEO, Back restarts
 * ActMain as a fresh task, and onResume closes this screen whenever ActMain.mainVisible is set.
 */
package com.dev.studio.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.studio.MyApplication;
import com.dev.studio.adapter.AlbumVideoAdapter;
import com.dev.studio.model.VideoItem;
import com.dev.studio.util.AdsUtils;
import com.dev.studio.util.RateDialogConfig;
import com.dev.studio.util.RateDialogHelper;
import com.dev.studio.view.EmptyRecyclerView;
import com.dev.studio.view.SpacingItemDecoration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FileUtils;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos this app has created, found through MediaStore by their path under
 * FileUtils.videoDir.
 */
public class ActAlbumVideo extends AppCompatActivity {

    private Toolbar toolbar;
    private EmptyRecyclerView recyclerView;
    private AlbumVideoAdapter albumAdapter;
    private Context context;
    /**
     * Raw list of VideoItem, newest first. It stays null when a storage permission is missing,
     * because loadVideos is then never called.
     */
    private ArrayList videos;
    private AdView adView;
    private AdsUtils adsUtils;
    /**
     * Loaded once in onCreate and given to AlbumVideoAdapter, so the adapter works with this same
     * instance.
     */
    private InterstitialAd interstitialAd;
    /**
     * True when the launching intent carries EXTRA_FROM_VIDEO at all; the extra's value is never
     * read.
     */
    private boolean fromVideo = false;

    /**
     * Both onCreateView overloads only delegate to the superclass, so inflation behaves as in
     * AppCompatActivity.
     */
    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet set) {
        return super.onCreateView(view, s, context, set);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet set) {
        return super.onCreateView(s, context, set);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On KITKAT and newer a scan-file request is broadcast for the output directory; older
        // releases get a media-mounted broadcast for it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(FileUtils.videoDir));
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(FileUtils.videoDir)));
        }
        // Set before super.onCreate; the interstitial and its ad unit id are later read through
        // this field.
        context = this;
        super.onCreate(bundle);
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.alb_movie_act);
        adView = (AdView) findViewById(R.id.adView);
        adsUtils = new AdsUtils(this);
        adsUtils.loadBanner(adView);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_full_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // If either permission is missing, only a toast appears: the toolbar, list and adapter
        // stay unset and `videos` stays null.
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.grand_permission), Toast.LENGTH_SHORT).show();
        } else {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            recyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
            loadVideos();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.created_videos));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // A grid with one span, which lays the videos out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setEmptyView(findViewById(R.id.list_empty));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
            albumAdapter = new AlbumVideoAdapter(this, videos,interstitialAd);
            recyclerView.setAdapter(albumAdapter);
            findViewById(R.id.list_empty).setOnClickListener(new AlbumVideoClickListener(this));
        }
        // Banner visibility depends on the count: with 0, 1 or 2 videos it is shown, while with 3
        // or more, or with `videos` null after a permission refusal, it is hidden.
        if (videos == null || videos.size() > 2) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
        // The rating prompt is set up only while rta_opt_out in the RateThisApp preferences is
        // false or absent. Any exception from showIfNeeded is discarded so creation still
        // finishes.
        if (!getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).getBoolean("rta_opt_out", false)) {
            RateDialogConfig rateDialogConfig = new RateDialogConfig(1, 3);
            rateDialogConfig.titleRes = R.string.my_own_title;
            rateDialogConfig.messageRes = R.string.my_own_message;
            rateDialogConfig.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            RateDialogHelper.configure(rateDialogConfig);
            RateDialogHelper.init(this);
            try {
                RateDialogHelper.showIfNeeded(this);
            } catch (Exception e) {
            }
        }
        MyApplication.adCounter = 8;
    }

    private void loadVideos() {
        videos = new ArrayList();
        // Selects rows whose _data path contains the absolute videoDir path anywhere (LIKE with %
        // on both sides), newest datetaken first. Only four of the seven projected columns are
        // read below.
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like '%" + FileUtils.videoDir.getAbsolutePath() + "%'", null, "datetaken DESC");
        // An empty result makes moveToFirst false, which leaves `videos` empty but not null.
        if (query.moveToFirst()) {
            int durationIndex = query.getColumnIndex("duration");
            int dataIndex = query.getColumnIndex("_data");
            int titleIndex = query.getColumnIndex("title");
            int dateIndex = query.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = query.getLong(durationIndex);
                videoItem.path = query.getString(dataIndex);
                videoItem.title = query.getString(titleIndex);
                videoItem.dateTaken = query.getLong(dateIndex);
                // Rows whose file is no longer on disk are skipped, so the list holds only
                // existing paths.
                if (new File(videoItem.path).exists()) {
                    videos.add(videoItem);
                }
            } while (query.moveToNext());
        }
        if (query != null) {
            query.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar Up button is handled, and it acts like Back; the superclass result is
        // returned for every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        // super.onBackPressed runs first. When fromVideo is set, ActMain is then started in a
        // cleared task, so the activities that led here leave the back stack.
        super.onBackPressed();
        if (fromVideo) {
            Intent intent = new Intent(this, ActMain.class);
            // The clear needs the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // While ActMain reports itself visible, this screen finishes at once instead of resuming
        // its banner and resetting adCounter.
        if (ActMain.mainVisible) {
            finish();
        } else {
            if (adView != null) {
                adView.resume();
            }
            MyApplication.adCounter = 8;
        }
    }
}
