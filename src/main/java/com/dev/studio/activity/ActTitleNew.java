package com.dev.studio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Title frames: a start page and an end page, each a background with texts. Done saves both as
 * pictures, puts them first and last in the story and opens the preview.
 */
public class ActTitleNew extends AppCompatActivity implements View.OnClickListener {
    static ActTitleNew instance;
    public static int framePosition;
    public static boolean frameChanged;
    Context context;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    int currentTab;
    FrameTabSelectedListener tabSelectedListener;
    boolean tabChanging;
    int menuId;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        context = this;
        setContentView(R.layout.act_title_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FramePagerAdapter(this, getSupportFragmentManager()));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.start_frame));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.end_frame));
        tabSelectedListener = new FrameTabSelectedListener(this);
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        // A swipe between the pages selects their tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        findViewById(R.id.imgEditGallery).setOnClickListener(this);
        findViewById(R.id.imgEditText).setOnClickListener(this);
        selectAction(R.id.imgEditGallery);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new TitleDoneListener(this));
        reloadInterstitialAd(this);
        updateTitle();
    }

    /** Marks the tool with this id as the one in use. */
    static void selectAction(int id) {
        instance.findViewById(R.id.imgEditGallery).setSelected(id == R.id.imgEditGallery);
        instance.findViewById(R.id.imgEditText).setSelected(id == R.id.imgEditText);
    }

    /** Shows the page being edited in the title; safe to call from any thread. */
    static void updateTitle() {
        instance.runOnUiThread(new TitleUpdateRunnable(instance));
    }

    static void reloadInterstitialAd(ActTitleNew act) {
        act.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {
        selectAction(view.getId());
        TitleFrameFrag page = currentTab == 0 ? StartFrameFrag.getInstance() : EndFrameFrag.getInstance();
        page.setMode(view.getId() == R.id.imgEditText ? 1 : 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_done) {
            menuId = item.getItemId();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                applyChanges();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * From the start page the user may go on to the end page or straight to the preview; from
     * the end page the frames are saved and the preview opens.
     */
    void applyChanges() {
        if (currentTab == 0) {
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)
                    .setMessage(R.string.edit_the_end_frame_)
                    .setPositiveButton(R.string.end_frame, new ResetTabClickListener(this))
                    .setNegativeButton(R.string.preview, new PreviewDialogClickListener(this))
                    .create();
            dialog.setOnDismissListener(new TabRestoreOnDismissListener(this));
            dialog.show();
        } else {
            new PreviewDialogClickListener(this).onClick(null, 0);
        }
    }

    /**
     * Puts the saved frames first and last in the story, in place of those put there before, then
     * opens the preview on the UI thread. The frames are put only when both were saved.
     */
    static void addFramesToStory(ActTitleNew act) {
        MyApplication app = MyApplication.getInstance();
        ArrayList<MediaItem> images = app.selectedImages;
        if (StartFrameFrag.ready && EndFrameFrag.ready) {
            if (MyApplication.isStartFirst) {
                images.remove(images.size() - 1);
                images.remove(0);
            }
            images.add(0, frameItem(StartFrameFrag.getFrameFile()));
            images.add(frameItem(EndFrameFrag.getFrameFile()));
            // From now on the story's first and last pictures are the frames (frame 0), which
            // keep their slots.
            app.startFrame = 0;
            app.endFrame = 0;
            MyApplication.isStartFirst = true;
            MyApplication.edgeLockEnabled = true;
            app.firstChangedIndex = 0;
            MyApplication.imagesChanged = true;
        }
        act.runOnUiThread(new LaunchPreviewRunnable(act));
    }

    private static MediaItem frameItem(File file) {
        MediaItem item = new MediaItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
