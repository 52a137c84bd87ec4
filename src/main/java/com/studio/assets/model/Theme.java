package com.studio.assets.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import dev.video.editor.music.collage.R;

/**
 * The video themes, Shine first as the default. Each draws its own transition from one photo to
 * the next.
 */
public enum Theme {
    /** Crossfade through a bright flash. */
    Shine(R.drawable.thumb_shine) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float t, int w, int h) {
            put(canvas, from, 0, 0, w, h, 255);
            put(canvas, to, 0, 0, w, h, (int) (255 * t));
            canvas.drawColor(Color.argb((int) (160 * Math.sin(Math.PI * t)), 255, 255, 255));
        }
    },
    /** The next photo pushes the last one out to the left. */
    Slide(R.drawable.thumb_slide) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float t, int w, int h) {
            int dx = (int) (w * t);
            put(canvas, from, -dx, 0, w, h, 255);
            put(canvas, to, w - dx, 0, w, h, 255);
        }
    },
    /** The last photo grows and fades away over the next one. */
    Zoom(R.drawable.thumb_zoom) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float t, int w, int h) {
            put(canvas, to, 0, 0, w, h, 255);
            canvas.save();
            canvas.scale(1 + t, 1 + t, w / 2f, h / 2f);
            put(canvas, from, 0, 0, w, h, (int) (255 * (1 - t)));
            canvas.restore();
        }
    },
    /** The next photo opens in a circle from the middle. */
    Wipe(R.drawable.thumb_wipe) {
        @Override
        void draw(Canvas canvas, Bitmap from, Bitmap to, float t, int w, int h) {
            put(canvas, from, 0, 0, w, h, 255);
            Path circle = new Path();
            circle.addCircle(w / 2f, h / 2f, t * (float) Math.hypot(w, h) / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circle);
            put(canvas, to, 0, 0, w, h, 255);
            canvas.restore();
        }
    };

    private final int thumbResId;

    Theme(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    /** The frame at progress t (0 shows from, 1 shows to), at the size of from. */
    public Bitmap transition(Bitmap from, Bitmap to, float t) {
        int w = from.getWidth();
        int h = from.getHeight();
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(frame), from, to, t, w, h);
        return frame;
    }

    abstract void draw(Canvas canvas, Bitmap from, Bitmap to, float t, int w, int h);

    /** Draws bmp stretched to the w x h box at (x, y) with the given alpha. */
    static void put(Canvas canvas, Bitmap bmp, int x, int y, int w, int h, int alpha) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bmp, null, new Rect(x, y, x + w, y + h), paint);
    }
}
