package com.videolib.libffmpeg;

/**
 * Stand-in for the ffmpeg library's response handler: what a running command reports, on the
 * main thread. onStart first, then onProgress for each line ffmpeg writes, then onSuccess or
 * onFailure with all it wrote, then onFinish.
 */
public abstract class FfmpegResponseHandler {

    public void onStart() {
    }

    public void onProgress(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void onFinish() {
    }
}
