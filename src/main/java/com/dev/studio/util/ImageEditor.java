package com.dev.studio.util;

import android.app.Activity;
import android.content.Intent;

import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActEditorIma;
import com.dev.studio.model.MediaItem;

/**
 * Opens one photo in ActEditorIma: {@code ImageEditor.of(path).start(activity)}. The editor gets
 * the path as the string extra {@link #EXTRA_IMAGE_PATH} and is started for the result
 * {@link #REQUEST_CODE}; on RESULT_OK it hands back the edited photo's path under the same extra,
 * which {@link #onResult} puts in place of the photo at MyApplication.editPosition.
 */
public final class ImageEditor {

    public static final int REQUEST_CODE = 3001;
    public static final String EXTRA_IMAGE_PATH = "image_path";
    final String path;

    private ImageEditor(String path) {
        this.path = path;
    }

    public static ImageEditor of(String path) {
        return new ImageEditor(path);
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, ActEditorIma.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * For onActivityResult: the photo the editor gave back (as EXTRA_IMAGE_PATH) replaces the
     * picked photo at MyApplication.editPosition, and the frames from the one before it on count
     * as changed. True when that happened.
     */
    public static boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null
                || data.getStringExtra(EXTRA_IMAGE_PATH) == null) {
            return false;
        }
        MyApplication app = MyApplication.getInstance();
        MediaItem edited = new MediaItem();
        edited.path = data.getStringExtra(EXTRA_IMAGE_PATH);
        edited.selectCount = 1;
        app.selectedImages.set(MyApplication.editPosition, edited).selectCount--;
        app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, MyApplication.editPosition - 1));
        MyApplication.imagesChanged = true;
        return true;
    }
}
