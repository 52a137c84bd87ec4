package com.videolib.libffmpeg;

/**
 * Stand-in for the ffmpeg library's process helpers.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** Whether the process has exited. */
    public static boolean isProcessCompleted(Process process) {
        return !process.isAlive();
    }

    /** Ends the process, if there is one. */
    public static void killProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /** Whether the task has ended (or never ran). */
    public static boolean isTaskCompleted(Thread task) {
        return task == null || !task.isAlive();
    }
}
