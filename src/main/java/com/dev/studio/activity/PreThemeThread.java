package com.dev.studio.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;

import dev.video.editor.music.collage.R;

import com.studio.assets.model.MusicTrack;
import com.dev.studio.model.SongInfo;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Background {@code Thread} that applies the theme's music track.
 *
 * <p>On the first theme it
 * <ol>
 *   <li>Creates the temp directory and a fresh temp.mp3 file</li>
 *   <li>Copies the {@code Music1} raw resource into the file</li>
 *   <li>Prepares a MediaPlayer on the file and reads the duration</li>
 *   <li>Creates a new SongInfo and applies it</li>
 * </ol>
 *
 * Otherwise it re-applies the current song.
 *
 * Finally it posts {@link PreThemeUiRunnable} to the UI thread.
 */
final class PreThemeThread extends Thread {

    /** The owning activity. */
    final ActPre pre;

    PreThemeThread(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Runs off the UI thread because it copies a raw resource and calls the blocking prepare(). UI
     * work is posted at the end.
     */
    @Override
    public final void run() {
        if (pre.app.firstTimeTheme) {
            // Cleared before the copy, so even if a step below fails, the first theme still counts
            // as done.
            pre.app.firstTimeTheme = false;
            try {
                FileUtils.tempDir.mkdirs();
                final File file = new File(FileUtils.tempDir, "temp.mp3");
                // Any existing temp.mp3 is deleted and created again before the copy starts.
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                file.createNewFile();
                InputStream input = pre.getResources().openRawResource(MusicTrack.Music1.getRawResId());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    // read() returns -1 at the end of the stream; a return of zero also ends the
                    // copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                input.close();
                fileOutputStream.close();
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                SongInfo songInfo = new SongInfo();
                songInfo.path = file.getAbsolutePath();
                // Told here, so the song is applied with its duration.
                new PreThemePreparedListener(this, songInfo).onPrepared(mediaPlayer);
                // The title joins the melody_str text and the track number with a single space.
                songInfo.title = pre.getString(R.string.melody_str) + " " + MusicTrack.Music1.trackNumber;
                pre.app.applySong(songInfo);
            } catch (Exception e) {
            }
        } else {
            try {
                // Reuses the current song. If currentSong is null, this throws; the exception is
                // caught and applySong is skipped.
                SongInfo song = pre.app.currentSong;
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(song.path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                new PreThemeFallbackPreparedListener(this, song).onPrepared(mediaPlayer);
                pre.app.applySong(song);
            } catch (Exception e) {
            }
        }
        // Posted on every path, including after a caught exception, so loadMusicTrack() and the
        // ticker always start.
        pre.runOnUiThread(new PreThemeUiRunnable(this));
    }
}
