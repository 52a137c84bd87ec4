package com.videolib.libffmpeg;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ffmpeg library's folders and file helpers. The app's folders live under one
 * folder in external storage; the ffmpeg binary is Debian's /usr/bin/ffmpeg.
 */
public final class FileUtils {

    public static final File appDir = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
    /** Finished videos. */
    public static final File videoDir = new File(appDir, "Videos");
    /** Work files of the current project: song copies, ffmpeg lists, frames. */
    public static final File tempDir = new File(appDir, ".temp");
    /** Files the app makes for a project (title frames, cut songs). */
    public static final File outputDir = new File(tempDir, "output");
    /** The overlay frame picture, at the video size. */
    public static final File frameFile = new File(tempDir, "frame.png");

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d\\d):(\\d\\d)\\.(\\d\\d)");

    static {
        reset();
    }

    private FileUtils() {
    }

    /** Path of the ffmpeg binary. */
    public static String ffmpegPath(Context context) {
        return FFMPEG;
    }

    /** Folder of the frames made for the named theme. */
    public static File themeDir(String theme) {
        return new File(new File(tempDir, "frames"), theme);
    }

    /** Makes the app's folders again where they are missing. */
    public static void reset() {
        videoDir.mkdirs();
        tempDir.mkdirs();
    }

    /** Deletes the frames made for the named theme. */
    public static void runCommand(String theme) {
        deleteFile(themeDir(theme));
    }

    /** Deletes the current project's work files. */
    public static void deleteTempDir() {
        deleteFile(tempDir);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Makes the file's folder and removes an earlier file, so the file can be written anew. */
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
        file.delete();
    }

    /** What ffmpeg reports about a media file (its streams and duration), as text. */
    public static String getMediaInfo(String path) {
        StringBuilder text = new StringBuilder();
        try {
            Process process = new ProcessBuilder(FFMPEG, "-hide_banner", "-i", path)
                    .redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /** Duration of a media file in milliseconds, or 0 when ffmpeg reports none. */
    public static long getDuration(String path) {
        Matcher m = DURATION.matcher(getMediaInfo(path));
        if (!m.find()) {
            return 0;
        }
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(m.group(4)) * 10;
    }

    /** Formats milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
