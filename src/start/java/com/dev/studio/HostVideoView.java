package com.dev.studio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import com.videolib.libffmpeg.FileUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;

/**
 * The device's video player for the start command: plays the file set by setVideoPath for its
 * length as ffmpeg reads it, on the main looper's clock. Once the file is opened it reports
 * prepared with a MediaPlayer of that file, and plays then if start was asked for; pause and
 * start pause and resume it, stopPlayback stops it, and at the end it reports completion.
 */
@Implements(value = VideoView.class)
public class HostVideoView extends ShadowVideoView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = this::prepared;
    private final Runnable completed = this::completed;
    private MediaPlayer player;
    private int length;
    private int played;
    private long since = -1;
    private boolean opened;
    private boolean wanted;

    @Override
    @Implementation
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        close();
        length = (int) FileUtils.getDuration(path);
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        handler.post(prepared);
    }

    @Override
    @Implementation
    protected void start() {
        wanted = true;
        if (opened && since < 0) {
            if (played >= length) {
                played = 0;
            }
            since = SystemClock.uptimeMillis();
            handler.postDelayed(completed, length - played);
        }
    }

    @Override
    @Implementation
    protected void pause() {
        wanted = false;
        if (since >= 0) {
            played = getCurrentPosition();
            since = -1;
            handler.removeCallbacks(completed);
        }
    }

    @Override
    @Implementation
    protected void stopPlayback() {
        wanted = false;
        close();
    }

    @Override
    @Implementation
    protected boolean isPlaying() {
        return since >= 0;
    }

    @Override
    @Implementation
    protected int getCurrentPosition() {
        if (since < 0) {
            return played;
        }
        return (int) Math.min(length, played + SystemClock.uptimeMillis() - since);
    }

    @Override
    @Implementation
    protected int getDuration() {
        return opened ? length : -1;
    }

    private void prepared() {
        opened = true;
        if (getOnPreparedListener() != null) {
            getOnPreparedListener().onPrepared(player);
        }
        if (wanted) {
            start();
        }
    }

    private void completed() {
        played = length;
        since = -1;
        wanted = false;
        if (getOnCompletionListener() != null) {
            getOnCompletionListener().onCompletion(player);
        }
    }

    /** Drops the file open now, if any, as a device does before opening another. */
    private void close() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        if (player != null) {
            player.release();
            player = null;
        }
        opened = false;
        played = 0;
        since = -1;
    }
}
