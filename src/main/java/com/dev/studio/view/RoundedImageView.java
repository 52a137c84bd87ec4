/*
 * Draws the image through a rounded-rectangle clip sized to the whole view, then strokes the
 * border on top. The clip path and bounds are reused between draws, so both are rebuilt from the
 * current size on each draw.
 */
package com.dev.studio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to rounded corners, with an optional border; border colour 0 draws none.
 */
public class RoundedImageView extends ImageView {
    private final float radius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int borderColor;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Corner radius 8 dp and stroke width 3 dp are turned into pixels once, at construction.
        radius = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        // Redraws at once so the new border colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is saved and restored around the image only, so the border drawn afterwards is
        // not cut by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderColor != 0) {
            // The stroke is centred on its path, so inset by half its width to keep it inside.
            float half = borderPaint.getStrokeWidth() / 2;
            // bounds was reset to the full view above, so this inset applies once per draw rather
            // than piling up.
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
