package com.videolib.libffmpeg;

/**
 * Stand-in for the ffmpeg library's process helpers.
 */
public final class p {

    private p() {
    }

    /** Whether the process has exited. */
    public static boolean b(Process process) {
        return !process.isAlive();
    }

    /** Ends the process, if there is one. */
    public static void a(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /** Whether the task has ended (or never ran). */
    public static boolean a(Thread task) {
        return task == null || !task.isAlive();
    }
}
