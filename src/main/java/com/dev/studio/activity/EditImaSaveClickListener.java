package com.dev.studio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dev.studio.util.ActivityLauncher;

/**
 * Dialog click handler that clears the dirty flag and opens the title screen.
 *
 * <ul>
 *   <li>{@code editor.modified = false}</li>
 *   <li>Starts {@code ActTitleNew} with the {@code ISFROMPREVIEW} extra.</li>
 *   <li>Finishes the editor when it was opened from the preview.</li>
 * </ul>
 */
final class EditImaSaveClickListener implements DialogInterface.OnClickListener {

    /** The enclosing activity. */
    final ActEditIma editor;

    EditImaSaveClickListener(ActEditIma editor) {
        this.editor = editor;
    }

    /**
     * The dirty flag is cleared before the screen changes, so the project no longer counts as
     * having pending edits.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editor.modified = false;
        Intent intent = new Intent(editor, ActTitleNew.class);
        intent.putExtra("ISFROMPREVIEW", editor.fromPreview);
        ActivityLauncher.launch(editor.launchContext, intent);
        // The editor is finished only when it was opened from the preview; otherwise it stays
        // below ActTitleNew in the back stack.
        if (editor.fromPreview) {
            editor.finish();
        }
    }
}
