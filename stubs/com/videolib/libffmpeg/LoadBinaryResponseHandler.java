package com.videolib.libffmpeg;

/**
 * Stand-in for the ffmpeg library's callback base for readying the ffmpeg binary
 * ({@link FfmpegRunner#loadBinary}). The binary is the system's, so there is nothing to report.
 */
public abstract class LoadBinaryResponseHandler {
}
