package com.dev.studio.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dev.video.editor.music.collage.R;

import com.videolib.libffmpeg.FileUtils;

import java.io.File;

/**
 * Save listener in the preview save dialog: reads the EditText
 * content and validates the video name.
 *
 * <ul>
 *   <li>{@code videoName = view.getText().toString()}</li>
 *   <li>If name is empty -> Toast {@code R.string.please_enter_story_name_},
 *       EditText becomes focusable and selected.</li>
 *   <li>If a file with that name already exists in the video directory -> Toast
 *       {@code R.string.video_name_already_exist_}, EditText focused + selected.</li>
 *   <li>Otherwise hands the EditText back to the activity.</li>
 * </ul>
 */
final class PreSaveClickListener implements DialogInterface.OnClickListener {

    /** The owning activity. */
    final ActPre pre;
    /** The name input view. */
    final View view;

    PreSaveClickListener(ActPre pre, View view) {
        this.pre = pre;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Appending to a StringBuilder turns the Editable into a plain String.
        pre.videoName = new StringBuilder().append(((EditText) view).getText()).toString();
        // Only an exact empty string is rejected here; a name made only of spaces passes this
        // check.
        if (pre.videoName.equals("")) {
            Toast.makeText(pre, R.string.please_enter_story_name_, Toast.LENGTH_SHORT).show();
            view.setFocusable(true);
            view.setSelected(true);
        } else {
            File dir = new File(FileUtils.videoDir.getAbsolutePath());
            // Checks for the name plus ".mp4" in the video directory; for example, "trip" collides
            // with an existing trip.mp4.
            if (new File(dir, String.valueOf(pre.videoName) + ".mp4").exists()) {
                Toast.makeText(pre, R.string.video_name_already_exist_, Toast.LENGTH_SHORT).show();
                view.setFocusable(true);
                view.setSelected(true);
            } else {
                // Reached only for a non-empty name with no matching file.
                pre.createVideo((EditText) view);
            }
        }
    }
}
