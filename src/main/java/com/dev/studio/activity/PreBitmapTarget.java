package com.dev.studio.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide bitmap target for the preview image; sets the bitmap on the view
 * when it arrives.
 */
final class PreBitmapTarget extends SimpleTarget {

    /** The owning activity. */
    final ActPre pre;

    PreBitmapTarget(ActPre pre) {
        this.pre = pre;
    }

    /**
     * The loaded object must be a Bitmap; the transition argument is ignored.
     */
    @Override
    public final void onResourceReady(Object obj, GlideAnimation imageTransition) {
        pre.previewImage.setImageBitmap((Bitmap) obj);
    }
}
