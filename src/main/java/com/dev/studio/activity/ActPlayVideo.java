package com.dev.studio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dev.studio.model.VideoItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

/**
 * Plays one of My videos, with seek bar and times; previous and next step through the list,
 * wrapping at both ends. A tap on the video pauses or resumes it, showing or hiding the play
 * overlay.
 */
public class ActPlayVideo extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_VIDEOS = "videos";
    public static final String EXTRA_POSITION = "position";

    VideoView videoPlayer;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView durationText;
    final Handler handler = new Handler();
    Runnable progressRunnable;
    int position;
    long elapsedMs;
    boolean paused;
    View overlayView;
    View adOverlay;
    InterstitialAd interstitialAd;
    ArrayList<VideoItem> videos;
    int index;
    int start = 0;
    int size;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_play_video);
        videos = (ArrayList<VideoItem>) getIntent().getSerializableExtra(EXTRA_VIDEOS);
        index = getIntent().getIntExtra(EXTRA_POSITION, 0);
        size = videos.size();
        videoPlayer = (VideoView) findViewById(R.id.videoPlayer);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        currentTimeText = (TextView) findViewById(R.id.tvCurrentTime);
        durationText = (TextView) findViewById(R.id.tvDuration);
        overlayView = findViewById(R.id.overlayView);
        adOverlay = findViewById(R.id.adOverlay);
        progressRunnable = new PlayVideoProgressRunnable(this);
        videoPlayer.setOnPreparedListener(new PlayVideoPreparedListener(this));
        videoPlayer.setOnCompletionListener(new PlayVideoCompletionListener(this));
        findViewById(R.id.clickableView).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(new NextVideoClickListener(this));
        findViewById(R.id.iv_previous).setOnClickListener(new PrevVideoClickListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new PlayVideoAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adOverlay.setOnClickListener(new PlayVideoClickListener(this));
        videoPlayer.setVideoPath(videos.get(index).path);
        videoPlayer.start();
        handler.post(progressRunnable);
    }

    /** Playback has reached the end: counts as paused until the next tap plays again. */
    static void markFinished(ActPlayVideo activity) {
        activity.paused = true;
    }

    /** A tap on the video: pause and fade the overlay in, or play and fade it out. */
    @Override
    public void onClick(View view) {
        Animation animation;
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            paused = true;
            handler.removeCallbacks(progressRunnable);
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setAnimationListener(new PlayVideoShowAnimListener(this));
        } else {
            videoPlayer.start();
            paused = false;
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setAnimationListener(new PlayVideoHideAnimListener(this));
        }
        animation.setDuration(500L);
        overlayView.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        videoPlayer.stopPlayback();
        super.onDestroy();
    }
}
