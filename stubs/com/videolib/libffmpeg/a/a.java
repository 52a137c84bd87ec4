package com.videolib.libffmpeg.a;

/**
 * Stand-in for the ffmpeg library's exception thrown when a command is asked for while another
 * one is still running.
 */
public class a extends Exception {

    public a(String message) {
        super(message);
    }
}
