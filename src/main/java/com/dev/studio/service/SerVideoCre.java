/*
 * Builds the slideshow video in an IntentService worker. onHandleIntent registers the cancel
 * receiver, loads the ffmpeg handlers, sets up the notification and calls encodeVideo. That method
 * does four things in order: it joins the chosen song into audio.mp3 by running ffmpeg directly,
 * waits for SerCreatorIma to finish the frame images, writes a concat list of those frames, and
 * hands a final command to FfmpegRunner with an FfmpegListener. The listener reads and updates
 * totalDuration, outputPath, audioReady, lastPercent and the notification builder. The STOP flag
 * is checked between stages, and stopEncoding kills ffmpeg and deletes partial output.
 */
package com.dev.studio.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.studio.assets.model.Theme;
import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActPre;
import com.dev.studio.util.AnalyticsTracker;
import com.dev.studio.util.BitmapScaler;
import com.videolib.libffmpeg.FfmpegRunner;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.FfmpegCommandAlreadyRunningException;
import com.videolib.libffmpeg.ProcessUtils;

import dev.video.editor.music.collage.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SerVideoCre extends IntentService {

    private static final Integer ONE = 1;
    /**
     * Set in onHandleIntent before encodeVideo, which reads the images, song, frame and durations
     * from it.
     */
    MyApplication app;
    FfmpegRunner ffmpeg;
    /**
     * Video length in seconds, set by encodeVideo. FfmpegListener uses it for the time-based
     * percent and the stored duration.
     */
    float totalDuration;
    File audioFile;
    private File audioListFile;
    boolean cancelled;
    boolean audioInserted;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * When true, FfmpegListener treats a finished command as the audio step and skips progress
     * parsing.
     */
    boolean audioReady;
    private String extraText = null;
    /**
     * Matches progress stamps such as time=00:01:05.50, which FfmpegListener.onProgress converts
     * to seconds.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * The last frame-based percent, reused for output lines that carry no time stamp.
     */
    int lastPercent = 0;
    /**
     * Null until encodeVideo chooses the output file, so stopEncoding deletes nothing if called
     * earlier.
     */
    String outputPath = null;

    public SerVideoCre() {
        this(SerVideoCre.class.getName());
    }

    public SerVideoCre(String str) {
        super(str);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Registered here and unregistered in onDestroy. The receiver listens for the cancel_video
        // broadcast.
        this.registerReceiver(this.cancelReceiver, new IntentFilter("cancel_video"));
        this.ffmpeg = FfmpegRunner.getInstance(this.getApplicationContext());
        this.registerCallbacks();
        this.app = MyApplication.getInstance();
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder must exist before encodeVideo runs, because FfmpegListener.onProgress
        // updates it.
        this.notificationBuilder = new NotificationCompat.Builder(this);
        this.notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.img_logo);
        this.encodeVideo();
    }

    /**
     * Any exception from loading the second handler is printed and ignored, so the method returns
     * either way once the first load succeeds.
     */
    private void registerCallbacks() {
        while (true) {
            try {
                this.ffmpeg.loadBinary(new ConcatCallback(this));
                try {
                    this.ffmpeg.loadBinary(new VideoCallback(this));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                // retry until the first handler is accepted
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call queues the intent for onHandleIntent on the worker thread.
        super.onStartCommand(intent, flags, startId);
        Bundle extras;
        if ((extras = intent.getExtras()) != null) {
            this.extraText = extras.getString(Intent.EXTRA_TEXT);
        }
        // START_NOT_STICKY: after being killed the service is not restarted.
        return START_NOT_STICKY;
    }

    private BroadcastReceiver cancelReceiver = new CancelReceiver(this, this);

    /**
     * Removes the progress notification. The id must match the one FfmpegListener posts under.
     */
    public static void cancelNotification(Context ctx) {

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(101 + 900);
    }

    private void encodeVideo() {
        float du = this.app.imageDuration;

        // Each image shows for imageDuration, minus the frames taken by one transition. For
        // example, 5 images at 2.0 s, with frameDuration 0.05 and 10 transition frames, give 10 −
        // 0.5 = 9.5 s.
        this.totalDuration = du
                * this.app.selectedImages.size() - MyApplication.frameDuration
                * MyApplication.TRANSITION_FRAMES;

        this.audioListFile = new File(FileUtils.tempDir, "audio.txt");
        this.audioFile = new File(FileUtils.videoDir, "audio.mp3");
        // Both files are deleted first because the list is appended to, and a stale list would
        // carry lines from an earlier run.
        this.audioFile.delete();
        this.audioListFile.delete();
        if (this.app.currentSong != null) {
            // repeat the music track in the concat list until it covers the whole video
            int i1 = 0;
            while (true) {
                // A quote in the path is closed, escaped and reopened, as the concat list reads it.
                String line = String.format("file '%s'", this.app.currentSong.path.replace("'", "'\\''"));
                if (!FileUtils.tempDir.exists()) {
                    FileUtils.tempDir.mkdirs();
                }

                File file = new File(FileUtils.tempDir, "audio.txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                    writer.append(line);
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.e("audio", i1 + " is D  " + (this.totalDuration * 1000) + "___" + (this
                        .app.currentSong.duration * i1));
                // One line is written per pass, and the loop stops once i1 copies reach the video
                // length. For a 9500 ms video and a 4000 ms song, passes i1 = 0..3 write four
                // lines, stopping at 4000 × 3 = 12000 ≥ 9500.
                if (this.totalDuration * 1000 <= this.app.currentSong.duration
                        * i1) {
                    break;
                }
                ++i1;
            }

            Process process = null;

            try {
                // ffmpeg is run directly rather than through FfmpegRunner, so this step blocks the
                // worker until the loop below sees the process complete.
                process = Runtime.getRuntime()
                        .exec(new String[]{
                                FileUtils.ffmpegPath(this), "-f",
                                "concat", "-safe", "0", "-i", this.audioListFile
                                        .getAbsolutePath(), "-c", "copy", "-preset",
                                "ultrafast", "-ac", "2", this.audioFile.getAbsolutePath()});

                while (true) {
                    if (ProcessUtils.isProcessCompleted(process)) {
                        break;
                    }

                    // Stderr is drained and logged each pass so the child cannot stall on a full
                    // pipe; ProcessUtils.isProcessCompleted(process) ends the loop.
                    BufferedReader errorStream = new BufferedReader(new InputStreamReader(
                            process.getErrorStream()));
                    while (true) {
                        String line = errorStream.readLine();
                        if (line != null) {
                            Log.i("audio", line);
                        } else {
                            break;
                        }
                    }

                }
            } catch (IOException io) {
                io.printStackTrace();
                Log.e("audio", "io", io);
            } finally {
                // Runs after success or an IOException, ending the process started above.
                ProcessUtils.killProcess(process);

            }
        }

        // First cancel checkpoint, placed after the audio step.
        if ((AnalyticsTracker.getInstance().getBoolean("STOP"))) {
            stopEncoding();
            return;
        }

        while (true) {
            // Polls every 200 ms until SerCreatorIma sets isImageComplete. An interrupt is ignored
            // and polling continues.
            if (SerCreatorIma.isImageComplete) {
                break;
            }

            try {
                Thread.sleep(200);
            } catch (final InterruptedException e) {
            }

        }

        // Second checkpoint; it also marks creationDone before stopping.
        if ((AnalyticsTracker.getInstance().getBoolean("STOP"))) {
            this.app.creationDone = true;
            stopEncoding();
            return;
        }

        Log.e("createVideo", "video create start");
        // Deleted because the entries below are appended.
        new File(FileUtils.tempDir, "video.txt").delete();
        for (int i1 = 0; i1 < this.app.framePaths.size(); ++i1) {
            // Consecutive identical paths are written once, so a, a, b gives entries for a and b
            // only.
            if (i1 <= 0 || !this.app.framePaths.get(i1).equals(this.app.framePaths.get(i1 - 1))) {
                boolean flag = i1 == 0;
                boolean last = i1 == this.app.framePaths.size() - 1;

                String entry = String.format("file '%s'", this.app.framePaths.get(i1));
                if (!FileUtils.tempDir.exists()) {
                    FileUtils.tempDir.mkdirs();
                }

                File file = new File(FileUtils.tempDir, "video.txt");
                String message = "File append " + entry;
                Log.d("FFMPEG", message);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                    writer.append(entry);

                    writer.newLine();
                    // The first and last entries, and any img00.jpg entry, hold for holdDuration;
                    // all others last frameDuration.
                    if (flag || last) {
                        writer.append("duration " + (MyApplication.holdDuration));
                    } else if (entry.endsWith("img00.jpg" + "\'")) {
                        writer.append("duration " + MyApplication.holdDuration);
                    } else {
                        writer.append("duration " + MyApplication.frameDuration);
                    }

                    writer.newLine();
                    // The last entry is written again after its duration line, so the list ends
                    // with a file line.
                    if (last) {
                        writer.append(entry);
                    }

                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String arr[] = null;
        // The output goes to ActPre.previewFileName in videoDir. It is kept in outputPath for
        // FfmpegListener and stopEncoding.
        String output = new File(FileUtils.videoDir, ActPre.previewFileName).getAbsolutePath();
        this.outputPath = output;
        String listPath = new File(FileUtils.tempDir, "video.txt").getAbsolutePath();
        // Without a song, only the frame list is encoded, at 30 fps and with no -t limit.
        if (app.currentSong == null) {// no music
            arr = new String[]{"-f", "concat",
                    "-safe", "0", "-i", listPath, "-r", "30", "-c:v", "libx264",
                    "-preset", "ultrafast", "-pix_fmt", "yuv420p", output};

        } else {

            // frameResId -1 means no frame overlay. The PNG is only made when frameFile is missing, so
            // an existing file is reused as is.
            if (app.frameResId != -1) {// overlay the frame image

                if (!FileUtils.frameFile.exists()) {
                    try {
                        photoMake(BitmapFactory.decodeResource(getResources(), app.frameResId));
                    } catch (Exception e) {
                    }
                }

                // The frame rate is 30 divided by imageDuration, so 2.0 gives 15.0.
                float framerate = (float) 30 / app.imageDuration;

                String rate = "" + framerate;
                String duration = "" + totalDuration;
                // -t cuts the output at totalDuration, since the repeated audio can run longer
                // than the frames.
                arr = new String[]{"-f", "concat",
                        "-safe", "0", "-i",
                        listPath, "-i",
                        FileUtils.frameFile.getAbsolutePath(), "-i",
                        audioFile.getAbsolutePath(),

                        "-filter_complex", "overlay= 0:0", "-strict",
                        "experimental", "-r", rate, "-t",
                        duration, "-c:v", "libx264",
                        "-preset", "ultrafast",
                        "-pix_fmt", "yuv420p",
                        "-ac", "2", output};

            } else {
                String duration = "" + totalDuration;
                // Same as the overlay command, but without the frame input and at a fixed 30 fps.
                arr = new String[]{"-f", "concat",
                        "-safe", "0", "-i",
                        listPath, "-i",
                        audioFile.getAbsolutePath(),
                        "-strict",
                        "experimental", "-r", "30", "-t",
                        duration, "-c:v", "libx264",
                        "-preset", "ultrafast",
                        "-pix_fmt", "yuv420p",
                        "-ac", "2", output};
            }
        }

        System.gc();
        FfmpegListener listener = new FfmpegListener(this);
        try {
            try {
                this.ffmpeg.execute(arr, listener);
            } catch (FfmpegCommandAlreadyRunningException e) {
                e.printStackTrace();
                // A command that can't start fails as a run one does, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    listener.onFailure(e.getMessage());
                    listener.onFinish();
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Scales to the video size if needed and writes a PNG to frameFile; the bitmap is recycled, so
     * callers must not reuse it.
     */
    void photoMake(Bitmap bmp) {

        if (bmp.getWidth() != MyApplication.videoWidth
                || bmp.getHeight() != MyApplication.videoHeight) {
            bmp = BitmapScaler.scale(
                    bmp, MyApplication.videoWidth, MyApplication.videoHeight);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(FileUtils.frameFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            bmp.recycle();
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Shared exit on cancel. It kills the ffmpeg process if its task has not completed, deletes
     * any partial output, then stops the service.
     */
    final void stopEncoding() {

        if (!ProcessUtils.isTaskCompleted(ffmpeg.task)) {

            ProcessUtils.killProcess(ffmpeg.process);
        }

        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }

        stopSelf();
    }

    /**
     * Resets the theme and song on the app for the next run and unregisters the receiver added in
     * onHandleIntent.
     */
    @Override
    public void onDestroy() {

        this.app.selectedTheme = Theme.Shine;
        this.app.applySong(null);
        this.unregisterReceiver(this.cancelReceiver);
        super.onDestroy();
    }

}
