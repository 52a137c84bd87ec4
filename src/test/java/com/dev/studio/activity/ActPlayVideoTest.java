/*
 * Tests for the video player screen, ActPlayVideo, opened with a list of VideoItems and a start
 * position through its intent extras. ShadowVideoView records the path and state of the screen's
 * VideoView. The test hands the view's stored listeners a MediaPlayer prepared through
 * ShadowMediaPlayer, which drives the seek bar and time labels. The tests cover playback times,
 * tap to pause, and wrap-around on next and previous.
 */
package com.dev.studio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dev.studio.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActPlayVideoTest {

    /** The player as "My videos" opens it: three videos, the second tapped. */
    private ActPlayVideo open() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            VideoItem item = new VideoItem();
            item.path = "/videos/" + name + ".mp4";
            videos.add(item);
        }
        // Position 1 of a, b and c makes b.mp4 the video played first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPlayVideo.class)
                .putExtra(ActPlayVideo.EXTRA_VIDEOS, videos).putExtra(ActPlayVideo.EXTRA_POSITION, 1);
        return Robolectric.buildActivity(ActPlayVideo.class, intent).setup().get();
    }

    private static MediaPlayer preparedPlayer(String path, int duration) throws Exception {
        // ShadowMediaPlayer only prepares a path it has media info for; the given duration, in
        // milliseconds, is what getDuration reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        return player;
    }

    @Test
    public void playsChosenVideoAndShowsTimesUntilTheEnd() throws Exception {
        ActPlayVideo activity = open();
        ShadowVideoView video = shadowOf(activity.videoPlayer);
        assertEquals("/videos/b.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        MediaPlayer player = preparedPlayer("/videos/b.mp4", 65000);
        // 65000 ms is 65 s, shown as 01:05 and used as the seek bar's maximum.
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(65000, activity.seekBar.getMax());
        assertEquals("01:05", activity.durationText.getText().toString());

        // The shadow view also needs a duration. Idling 100 ms lets the screen's posted progress
        // update read the new 2000 ms position, shown as 00:02.
        video.setDuration(65000);
        activity.videoPlayer.seekTo(2000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2000, activity.seekBar.getProgress());
        assertEquals("00:02", activity.currentTimeText.getText().toString());

        // On completion both labels show the full 01:05 and the screen counts as paused.
        video.getOnCompletionListener().onCompletion(player);
        assertEquals("01:05", activity.currentTimeText.getText().toString());
        assertEquals("01:05", activity.durationText.getText().toString());
        assertEquals(true, activity.paused);
        // Drawing runs the fade: its start shows the overlay, fill-after keeps it opaque.
        Animation fade = activity.overlayView.getAnimation();
        // Asking for a transformation at time 0 starts the fade, which makes the overlay visible.
        fade.getTransformation(0, new Transformation());
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        assertEquals(true, fade.getFillAfter());
    }

    @Test
    public void tapPausesThenPlaysAgain() {
        ActPlayVideo activity = open();
        View tapArea = activity.findViewById(dev.video.editor.music.collage.R.id.clickableView);
        // Each tap toggles between pause and play, and the paused field follows.
        tapArea.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoPlayer).getCurrentVideoState());
        assertEquals(true, activity.paused);
        tapArea.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoPlayer).getCurrentVideoState());
        assertEquals(false, activity.paused);
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        ActPlayVideo activity = open();
        View next = activity.findViewById(dev.video.editor.music.collage.R.id.iv_next);
        View previous = activity.findViewById(dev.video.editor.music.collage.R.id.iv_previous);
        ShadowVideoView video = shadowOf(activity.videoPlayer);
        // From index 1, next goes to 2 (c) and then wraps to 0 (a); previous wraps from 0 back to
        // 2 (c) and then goes to 1 (b).
        next.performClick();
        assertEquals("/videos/c.mp4", video.getVideoPath());
        next.performClick();
        assertEquals("/videos/a.mp4", video.getVideoPath());
        previous.performClick();
        assertEquals("/videos/c.mp4", video.getVideoPath());
        previous.performClick();
        assertEquals("/videos/b.mp4", video.getVideoPath());
    }
}
