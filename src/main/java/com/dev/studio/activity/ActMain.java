package com.dev.studio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dev.studio.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dev.video.editor.music.collage.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The launcher: an auto-advancing image pager, "create video" and "my videos", and an exit
 * dialog on Back. It asks for the storage permissions the other screens check.
 */
public class ActMain extends AppCompatActivity implements View.OnClickListener {

    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** True while this screen is in front; ActAlbumVideo closes when it resumes with this set. */
    public static boolean mainVisible = false;
    /** Set once the user confirmed leaving; screens still open finish when they resume. */
    public static boolean isExiting = false;
    static int currentPage = 0;
    static int pageCount = 0;

    AdView bannerAdView;
    View adContainer;
    InterstitialAd interstitialAd;
    AlertDialog alertDialog;
    int pendingActionId;
    private Timer pagerTimer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isExiting = false;
        setContentView(R.layout.act_main);
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, (byte) 0);
        pager.setAdapter(pagerAdapter);
        pageCount = pagerAdapter.getCount();
        resetCurrentPage();
        final Handler handler = new Handler();
        final PagerAdvanceRunnable advance = new PagerAdvanceRunnable(this, pager);
        pagerTimer = new Timer();
        pagerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(advance);
            }
        }, 3000, 3000);
        findViewById(R.id.btnCreateVideo).setOnClickListener(this);
        findViewById(R.id.btnViewVideo).setOnClickListener(this);
        bannerAdView = (AdView) findViewById(R.id.adView);
        bannerAdView.setAdListener(new BannerAdLoadedListener(this));
        bannerAdView.loadAd(new AdRequest.Builder().build());
        adContainer = findViewById(R.id.adContainer);
        adContainer.setOnClickListener(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        loadAd();
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    static void resetCurrentPage() {
        currentPage = 0;
    }

    /** Waits for the next interstitial: the ad container shows once one has loaded. */
    void loadAd() {
        adContainer.setVisibility(View.GONE);
        interstitialAd.setAdListener(new InterstitialAdLoadedListener(this));
    }

    /** After the pending action has run: waits for and requests the next interstitial. */
    static void reloadInterstitial(ActMain activity) {
        activity.loadAd();
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {
        if (view == adContainer) {
            interstitialAd.setAdListener(new MainAdListener(this, interstitialAd));
            interstitialAd.show();
            return;
        }
        pendingActionId = view.getId();
        // With an interstitial loaded, the action runs when it closes; without one, at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new MainAdDismissListener(this));
            interstitialAd.show();
        } else {
            new MainAdDismissListener(this).onAdClosed();
        }
    }

    void openCreateVideo() {
        MyApplication.isEditMode = false;
        MyApplication.getInstance().resetSelection();
        startActivity(new Intent(this, ActSelectionIma.class));
    }

    void openViewVideo() {
        startActivity(new Intent(this, ActAlbumVideo.class));
    }

    @Override
    public void onBackPressed() {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.st_yes, new MainDialogConfirmListener(this))
                .setNegativeButton(R.string.st_no, new DismissDialogListener(this))
                .create();
        alertDialog.show();
    }

    void onDialogConfirmed() {
        isExiting = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainVisible = true;
    }

    @Override
    protected void onPause() {
        mainVisible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pagerTimer.cancel();
        super.onDestroy();
    }
}
