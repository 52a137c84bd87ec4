package com.audio.soundfile;

/**
 * Stand-in for the decoded sound file the song cutter's waveform reads. Only the byte offset of
 * a waveform frame is asked of it; frames are taken as spread evenly over the file's bytes.
 */
public class SoundFile {

    private final int fileSizeBytes;
    private final int numFrames;

    public SoundFile(int fileSizeBytes, int numFrames) {
        this.fileSizeBytes = fileSizeBytes;
        this.numFrames = numFrames;
    }

    /** Byte offset in the file where the given waveform frame starts. */
    public int frameToByteOffset(int frame) {
        return (int) ((long) frame * fileSizeBytes / numFrames);
    }
}
