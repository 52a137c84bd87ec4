package com.dev.studio.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.g.a.d;
import com.bumptech.glide.g.b.g;

/**
 * Glide bitmap target for the preview image; sets the bitmap on the view
 * when it arrives.
 */
final class PreBitmapTarget extends g {

    /** The owning activity. */
    final ActPre pre;

    PreBitmapTarget(ActPre pre) {
        this.pre = pre;
    }

    /**
     * The loaded object must be a Bitmap; the transition argument is ignored.
     */
    @Override
    public final void a(Object obj, d imageTransition) {
        pre.previewImage.setImageBitmap((Bitmap) obj);
    }
}
