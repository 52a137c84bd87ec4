/*
 * Drives slideshow preview playback on ActPre. run is the repeating tick: it advances a frame and
 * posts itself again. show pauses the music and fades the play/pause overlay in. start resumes the
 * music and the tick and fades the overlay out. reset rewinds the position, the music and the seek
 * bar. The shown flag is shared between them: while it is true, run schedules no further tick.
 */
package com.dev.studio.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;

import com.dev.studio.MyApplication;
import com.dev.studio.service.SerCreatorIma;
import com.dev.studio.util.AnalyticsTracker;

import java.util.ArrayList;

public final class PreviewController implements Runnable {
    final ActPre activity;
    ArrayList items;
    boolean shown;

    PreviewController(ActPre pre) {
        super();
        activity = pre;
        items = new ArrayList();
        shown = false;
    }

    public final void show() {
        shown = true;
        activity.pauseMusic();
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        activity.playPauseView.startAnimation(animation);
        animation.setAnimationListener(new VisibilityAnimationListener(this, this));
    }

    public final void start() {
        shown = false;
        activity.playMusic();
        // The first tick after resuming waits secondsPerItem × 50 ms; for example, 2 s per item
        // gives 100 ms. Later ticks are spaced by frameDuration in run.
        activity.handler.postDelayed(activity.ticker, Math.round(activity.secondsPerItem * 50f));
        activity.imageIndex = 0;
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new VisibilityAnimationListener(this, this));
        activity.playPauseView.startAnimation(animation);
        activity.app.previewRunning = false;
        // If the image creation service is already running, startService hands it a new intent
        // carrying the current theme.
        if(SerCreatorIma.running) {
            AnalyticsTracker.getInstance().track("STOP", false);
            Intent intent = new Intent(activity.getApplicationContext(), SerCreatorIma.class);
            intent.putExtra("selected_theme", activity.app.getCurrentTheme());
            activity.startService(intent);
        }
    }

    public final void run() {
        activity.advanceFrame();
        // frameDuration is in seconds, so a value of 0.05 gives a 50 ms delay.
        long delay = (long)(MyApplication.frameDuration * 1000f);
        if(!shown) {
            activity.handler.postDelayed(activity.ticker, delay);
        }
    }

    public final void reset() {
        // show runs first, so shown is true and a tick that is already pending does not post
        // itself again.
        this.show();
        activity.playPosition = 0;
        activity.subIndex = 0;
        activity.imageIndex = 0;
        if(activity.mediaPlayer !=null) {
            activity.mediaPlayer.stop();
        }
        activity.restartMusic();
        activity.playSeekBar.setProgress(activity.playPosition);
        activity.timeText.setText("00:00");
    }
}
