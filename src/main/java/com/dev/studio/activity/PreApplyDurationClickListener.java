package com.dev.studio.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import dev.video.editor.music.collage.R;

import com.studio.assets.model.MusicTrack;
import com.dev.studio.model.SongInfo;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Apply listener for the music dialog.
 *
 * <ul>
 *   <li>If a track is selected and its number isn't 1000, copies
 *       its raw resource to a temp file, prepares a MediaPlayer to read the
 *       duration and applies a new song.</li>
 *   <li>If the number is 1000, applies the pending song directly.</li>
 *   <li>Then resets {@code playPosition}, sets {@code musicReady},
 *       restarts the music and resets and starts the ticker.</li>
 *   <li>A failure is told in a toast; the dialog is always dismissed.</li>
 * </ul>
 */
final class PreApplyDurationClickListener implements View.OnClickListener {

    /** The owning activity. */
    final ActPre pre;
    /** The dialog to dismiss after applying changes. */
    final AlertDialog dialog;

    PreApplyDurationClickListener(ActPre pre, AlertDialog dialog) {
        this.pre = pre;
        this.dialog = dialog;
    }

    /**
     * A null audioWrapper skips all the work below, but the dialog is still dismissed.
     */
    @Override
    public final void onClick(View view) {
        MusicTrack audioWrapper = this.pre.audioWrapper;
        if (audioWrapper != null) {
            try {
                // A track numbered 1000 applies app.customTrack instead of copying a raw resource.
                if (audioWrapper.trackNumber != 1000) {
                    FileUtils.tempDir.mkdirs();
                    File file = new File(FileUtils.tempDir, "temp.mp3");
                    // temp.mp3 is shared, so any song whose path already points at it will now
                    // play the new copy.
                    if (file.exists()) {
                        FileUtils.deleteFile(file);
                    }
                    file.createNewFile();
                    InputStream input = pre.getResources().openRawResource(audioWrapper.getRawResId());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        // read() returns -1 at the end of the stream; a return of zero also stops
                        // the copy.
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
                    mediaPlayer.setOnPreparedListener(new PreMusicPreparedListener(pre, songInfo));
                    songInfo.title = pre.getString(R.string.melody_str) + " " + audioWrapper.trackNumber;
                    pre.app.applySong(songInfo);
                } else {
                    SongInfo pendingSong = pre.app.customTrack;
                    pre.app.applySong(pendingSong);
                }
                // Reached only when the song was applied without an exception. Playback then
                // restarts from position 0, and the ticker restarts from its reset state.
                pre.playPosition = 0;
                pre.app.musicReady = true;
                pre.restartMusic();
                pre.ticker.reset();
                pre.ticker.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(pre, R.string.play_error, Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
