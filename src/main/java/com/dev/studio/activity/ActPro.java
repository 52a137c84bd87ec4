package com.dev.studio.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.dev.studio.MyApplication;
import com.dev.studio.ProgressListener;

import dev.video.editor.music.collage.R;

/**
 * Shows how far the video is made: image frames fill the first quarter of the bar, the ffmpeg
 * encoding the rest. When the service broadcasts "Finish_create" it opens the album.
 */
public class ActPro extends AppCompatActivity implements ProgressListener {
    ProgressBar progressBar;
    String videoPath;
    MyApplication app;
    private final Handler handler = new Handler();
    private final BroadcastReceiver finishReceiver = new VideoFinishedReceiver(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pro);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this, this));
        app = MyApplication.getInstance();
        app.progressListener = this;
        registerReceiver(finishReceiver, new IntentFilter("Finish_create"));
    }

    @Override
    public void onImageProgress(float progress) {
        runOnUiThread(new FirstHalfProgressRunnable(this, progress));
    }

    @Override
    public void onVideoProgress(float progress) {
        runOnUiThread(new SecondHalfProgressRunnable(this, progress));
    }

    /** The video is made: opens the album once the full bar has been seen. */
    static void openAlbum(ActPro activity) {
        activity.handler.postDelayed(new OpenAlbumRunnable(activity, activity), 500);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        if (app.progressListener == this) {
            app.progressListener = null;
        }
        super.onDestroy();
    }
}
