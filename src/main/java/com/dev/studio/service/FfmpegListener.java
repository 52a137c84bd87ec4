/*
 * Handles ffmpeg events for the video step run by SerVideoCre, reading and writing that service's
 * shared fields. onProgress turns the time stamps in each output line into two values: a
 * frame-based percent for the notification, and a time-based percent posted to the main thread
 * through PercentRunnable. onFinish either stops on the STOP flag, registers the audio file, or
 * registers the finished video and resets the app's selection state. encodeVideo also calls
 * onFailure and then onFinish when a command cannot start.
 */
package com.dev.studio.service;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.studio.assets.model.Theme;
import com.dev.studio.MyApplication;
import com.dev.studio.data.VideoStore;
import com.dev.studio.util.AnalyticsTracker;
import com.dev.studio.util.TimeFormatter;
import com.videolib.libffmpeg.FfmpegResponseHandler;
import com.videolib.libffmpeg.FileUtils;

import dev.video.editor.music.collage.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Callbacks for the video command: onFinish() registers the result, onProgress(String) reports
 * progress, onFailure(String) only reports failure.
 */
final class FfmpegListener extends FfmpegResponseHandler {
    final SerVideoCre service;

    FfmpegListener(SerVideoCre service) {
        super();
        this.service = service;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(String message) {

    }

    @Override
    public final void onFinish() {
        // The STOP flag takes precedence over the other two branches: the song is cleared, and
        // stopEncoding deletes any partial output.
        if ((AnalyticsTracker.getInstance().getBoolean("STOP"))) {
            this.service.app.applySong(null);
            this.service.app.creationDone = true;
            this.service.stopEncoding();
        } else if (this.service.audioReady) {
            // audioReady is cleared so that later events take the video path.
            this.service.audioReady = false;
            this.service.audioInserted = true;
            ContentValues values = new ContentValues();
            values.put("_data", this.service.audioFile.getAbsolutePath());
            values.put("mime_type", "audio/mp3");
            values.put("duration",
                    TimeFormatter.getDuration(
                            this.service.audioFile.getAbsolutePath()));
            this.service.getContentResolver()
                    .insert(
                            MediaStore.Audio.Media.getContentUriForPath(this.service.audioFile.getAbsolutePath()),
                            values);

            String path = this.service.audioFile.getAbsolutePath();

            // Requests a media scan of a file URI built from the absolute path.
            Uri fileUri = Uri.parse("file://" + path);
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            fileUri);
            this.service.sendBroadcast(intent);

        } else {

            try {
                // The file length fills the size column. Duration is stored in milliseconds, so
                // 9.5 s becomes 9500.
                long length = new File(this.service.outputPath).length();
                ContentValues values = new ContentValues();
                values.put("_data", this.service.outputPath);
                values.put("_size", length);
                values.put("mime_type", "video/mp4");
                values.put("artist", "artist");
                values.put("duration", this.service.totalDuration * 1000);
                VideoStore.getInstance(this.service.getApplicationContext()).addVideo(this.service.outputPath,
                        (long) (this.service.totalDuration * 1000));
                this.service.getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values);
                this.service.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(this.service.outputPath))));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Once the video is registered, the notification is removed and the selections, frame,
            // image duration and theme return to their defaults, so the next creation starts
            // fresh. The temp directory is then deleted.
            SerVideoCre.cancelNotification(this.service.getApplicationContext());
            this.service.app.resetSelection();
            this.service.app.frameResId = -1;
            this.service.app.setImageDuration(2.0f);
            this.service.app.selectedTheme = Theme.Shine;
            this.service.app.creationDone = true;
            FileUtils.deleteTempDir();
            // Receivers get the finished path under File_path before the service stops.
            this.service.sendBroadcast(new Intent("Finish_create").putExtra("File_path",
                    this.service.outputPath));
            this.service.stopSelf();
        }

        Log.d("marlo", "Success ffmpeg  ");
    }

    @Override
    public final void onProgress(String msg) {

        Log.e("onProgress", msg);
        // The cancel flag is checked on every progress line, so a stop takes effect while ffmpeg
        // is still running.
        if ((AnalyticsTracker.getInstance().getBoolean("STOP"))) {
            this.service.app.creationDone = true;
            this.service.stopEncoding();
            return;
        }

        // Progress is reported only for the video step, never while audioReady is set.
        if (!this.service.audioReady) {

            Matcher matcher = Pattern.compile(this.service.timePattern)
                    .matcher(msg);
            int complete;
            if (!TextUtils.isEmpty(msg) && msg.contains("time=")) {
                complete = 0;
                // Each time= match overwrites complete, so the last stamp on a line counts. For
                // example, time=00:01:05.50 gives 0 × 3600 + 1 × 60 + 5.50 = 65.5 s.
                while (matcher.find()) {

                    String group = matcher.group();
                    String time = group
                            .substring(group.lastIndexOf('=') + 1);
                    String[] units = time.split(":");
                    float totalSecond =
                            Float.valueOf(units[0]) * 60 * 60 + Float
                                    .valueOf(units[1]) * 60 + Float
                                    .valueOf(units[2]);

                    // map the encoded time to a frame index, then to a share of the frame list
                    int index = (int) (totalSecond / MyApplication.frameDuration);

                    // Encoded frames come in cycles of holdFrameCount + TRANSITION_FRAMES, and
                    // each cycle maps to TRANSITION_FRAMES + 1 list entries. With, say, 20 and 10,
                    // index 55 gives 55 / 30 × 11 = 11; remainder 25 ≥ 20 then adds 25 − 20 + 1 =
                    // 6, giving 17.
                    complete = index / (MyApplication.holdFrameCount + MyApplication.TRANSITION_FRAMES) * (MyApplication.TRANSITION_FRAMES + 1);
                    int remainder = index % (MyApplication.holdFrameCount + MyApplication.TRANSITION_FRAMES);
                    if (remainder >= MyApplication.holdFrameCount) {
                        complete += ((remainder - MyApplication.holdFrameCount) + 1);
                    }

                    // The entry count becomes a percent of framePaths.size(), so 17 of 68 gives
                    // 25.
                    complete = ((complete * 100) / (this.service.app.framePaths.size()));
                    // A separate time-based percent goes to the listener on the main thread. For
                    // example, 65.5 s of a 131 s video gives 50.0.
                    double percent = (totalSecond * 100.0) / this.service.totalDuration;
                    new Handler(Looper.getMainLooper())
                            .post(new PercentRunnable(this.service, percent));
                }

                this.service.lastPercent = complete;
            } else {
                // Lines without a stamp reuse the last value, so the bar does not fall back to 0.
                complete = this.service.lastPercent;
            }

            // Maps 0..100 onto 25..100 of the bar, so complete 40 gives 30 + 25 = 55.
            this.service.notificationBuilder
                    .setProgress(100, (int) (75.0F * complete / 100.0F) + 25,
                            false);
            // This is the same id that SerVideoCre.cancelNotification removes, so the two must
            // change together.
            this.service.notificationManager
                    .notify(101 + 900, this.service.notificationBuilder
                            .build());
        }

    }

    @Override
    public final void onFailure(String output) {
        // encodeVideo posts its onFailure call to the main looper, where the Toast can be shown.
        Toast.makeText(this.service.getApplicationContext(), R.string.video_not_created,
                Toast.LENGTH_SHORT).show();

        Log.d("marlo", "FAILED with output: " + output);
    }

}
