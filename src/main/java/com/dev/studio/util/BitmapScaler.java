package com.dev.studio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Fits a picture into a given size.
 */
public final class BitmapScaler {

    private BitmapScaler() {
    }

    /** A new width x height bitmap with the picture scaled to fit and centred on black. */
    public static Bitmap scale(Bitmap bmp, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        float ratio = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
        float w = bmp.getWidth() * ratio;
        float h = bmp.getHeight() * ratio;
        RectF dst = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        canvas.drawBitmap(bmp, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
