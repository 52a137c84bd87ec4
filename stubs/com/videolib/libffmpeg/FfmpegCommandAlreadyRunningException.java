package com.videolib.libffmpeg;

/**
 * Stand-in for the ffmpeg library's exception thrown when a command is asked for while another
 * one is still running.
 */
public class FfmpegCommandAlreadyRunningException extends Exception {

    public FfmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
