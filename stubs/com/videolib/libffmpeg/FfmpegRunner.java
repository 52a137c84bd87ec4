package com.videolib.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ffmpeg library's command runner. It runs Debian's ffmpeg as a child process
 * on a background thread, one command at a time, overwriting outputs, and reports to the
 * handler on the main thread.
 */
public final class FfmpegRunner {

    private static FfmpegRunner instance;
    /** The running ffmpeg process. */
    public Process process;
    /** The thread running the current command. */
    public Thread task;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FfmpegRunner(Context context) {
        this.context = context;
    }

    public static synchronized FfmpegRunner getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegRunner(context.getApplicationContext());
        }
        return instance;
    }

    /** Readies the ffmpeg binary; the system's binary needs nothing. */
    public void loadBinary(LoadBinaryResponseHandler callback) {
    }

    /** Runs ffmpeg with the given arguments; throws while another command is running. */
    public synchronized void execute(String[] args, final FfmpegResponseHandler handler)
            throws FfmpegCommandAlreadyRunningException {
        if (!ProcessUtils.isTaskCompleted(task)) {
            throw new FfmpegCommandAlreadyRunningException("An ffmpeg command is already running");
        }
        final List<String> command = new ArrayList<>();
        command.add(FileUtils.ffmpegPath(context));
        command.add("-y");
        command.addAll(Arrays.asList(args));
        task = new Thread() {
            @Override
            public void run() {
                runCommand(command, handler);
            }
        };
        task.start();
    }

    private void runCommand(List<String> command, final FfmpegResponseHandler handler) {
        mainHandler.post(handler::onStart);
        final StringBuilder output = new StringBuilder();
        boolean ok = false;
        try {
            process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
                final String progress = line;
                mainHandler.post(() -> handler.onProgress(progress));
            }
            ok = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            output.append(e);
        }
        final boolean success = ok;
        final Thread self = Thread.currentThread();
        mainHandler.post(() -> {
            // Done: the handler may start the next command (a retry) before this thread ends.
            if (task == self) {
                task = null;
            }
            if (success) {
                handler.onSuccess(output.toString());
            } else {
                handler.onFailure(output.toString());
            }
            handler.onFinish();
        });
    }
}
