/*
 * Receives the callbacks of an ffmpeg job that cuts the song for ActEditSong and decides what
 * happens when the job ends. onFailure and onStart only log, and onSuccess also calls
 * markCutFinished; onFinish then branches on the owner's isCutDone flag. A finished cut becomes
 * audio.mp3 in the library's temp directory, is stored as the application's customTrack and is
 * returned with RESULT_OK. Otherwise the cut is requested once more, and a second failure shows a
 * toast; forceReencode, shared with the owner, tracks that single retry.
 */
package com.dev.studio.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dev.studio.MyApplication;
import com.dev.studio.util.AnalyticsTracker;
import com.videolib.libffmpeg.FfmpegResponseHandler;

import dev.video.editor.music.collage.R;

import java.io.File;

final class FfmpegTaskListener extends FfmpegResponseHandler {

    final ActEditSong owner;

    FfmpegTaskListener(ActEditSong owner) {
            this.owner = owner;
    }

    @Override
    public final void onFailure(final String s) {
        Log.d("orlin", "FAILED with output: " + s);
    }

    @Override
    public final void onStart() {
        Log.d("orlin", "onStart");
    }

    @Override
    public final void onSuccess(final String s) {
        ActEditSong.markCutFinished(owner);
        Log.d("orlin", "Success " + s);
    }

    /**
     * Runs after success or failure; isCutDone picks the path taken.
     */
    @Override
    public final void onFinish() {
        Log.d("orlin", " finish ");
        if (this.owner.isCutDone) {
            String path = owner.outputPath;
            com.videolib.libffmpeg.FileUtils.getMediaInfo(owner.outputPath);
            boolean saved = ActEditSong.addToMediaStore(owner, path, "temp");
            AnalyticsTracker.getInstance().track("MUSIC", 1);
            Log.d("orlin",""+saved);

            // Any audio.mp3 left from an earlier run is deleted first, so the rename target is
            // free.
            File resultFile = new File(com.videolib.libffmpeg.FileUtils.tempDir, "audio.mp3");
            if (resultFile.exists()) {
                resultFile.delete();
            }

            ActEditSong.renameFile(new File(owner.outputPath),resultFile);

            owner.currentSong.path = resultFile.getAbsolutePath();
            owner.currentSong.mediaInfo = com.videolib.libffmpeg.FileUtils.getMediaInfo(resultFile.getAbsolutePath());

            MyApplication.getInstance().customTrack = owner.currentSong;
            owner.progressDialog.dismiss();
            owner.setResult(Activity.RESULT_OK);
            owner.finish();
            owner.forceReencode = false;
        }
        // First failure: retry the encoding once.
        else if (!owner.forceReencode) {
            // Set before requestCut so a failure of this retry takes the last branch: false leads
            // to a retry, true leads to the toast.
            owner.forceReencode = true;
            owner.progressDialog.dismiss();
            ActEditSong.requestCut(owner,"temp");
        }
        else {
            Log.d("orlin", "fuczzzzzzzzzzzzzzzzz");
            AnalyticsTracker.getInstance().track("MUSIC", 0);
            owner.progressDialog.dismiss();
            Toast.makeText(owner, owner.getString(R.string.cancel_dialog), Toast.LENGTH_SHORT).show();
            // Reset so the next cut the user starts gets its one retry again.
            owner.forceReencode = false;
        }
    }

    @Override
    public final void onProgress(final String s) {
    }
}
