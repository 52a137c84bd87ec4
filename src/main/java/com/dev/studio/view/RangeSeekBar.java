/*
 * Draws and edits a min/max selection inside an absolute range of integers, used as milliseconds.
 * setRangeValues sets the bounds and selects all of it, and the setters clamp each thumb between
 * its bound and the other thumb. A touch picks a thumb on the down event. After that, each move
 * and the release map x back to a value through xToValue and report both values to the
 * SongViewListener. valueToX and xToValue share one mapping, inset by the thumb radius so thumbs
 * at the ends stay fully visible.
 */
package com.dev.studio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range of a song, in milliseconds. A touch drags the nearer
 * thumb; the minimum never passes the maximum. The time under each thumb is written above it.
 */
public class RangeSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * 8 dp, which also sets the inset at each end of the track.
     */
    private final float thumbRadius;
    private int absoluteMin = 0, absoluteMax = 0;
    private int selectedMin = 0, selectedMax = 0;
    private boolean draggingMin;
    private SongViewListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the whole range and selects all of it. */
    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(int value) {
        // Example: with bounds 0..10000 and the max thumb at 6000, asking for 7000 gives 6000 and
        // asking for -50 gives 0.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // Mirror of the min setter: the max stays between the min thumb and the upper bound.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(SongViewListener listener) {
        this.listener = listener;
    }

    private float valueToX(int value) {
        int range = absoluteMax - absoluteMin;
        float width = getWidth() - 2 * thumbRadius;
        // Example: a 300 px width at density 3 leaves 300 - 48 = 252 px of track, so with range
        // 0..10000 the value 5000 sits at 24 + 126 = 150. A range of 0 puts both thumbs at the
        // left inset.
        return thumbRadius + (range == 0 ? 0 : width * (value - absoluteMin) / range);
    }

    private int xToValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // x is clamped to the track, so touches past either end give that bound, and a view too
        // narrow for the thumbs maps everything to the minimum.
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / width));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb is chosen only on the down event and kept for the rest of the gesture,
                // so a drag cannot switch thumbs midway.
                float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
                // Example: with both thumbs at x 100, a touch at 90 moves the min thumb and a
                // touch at 110 moves the max.
                float toMin = Math.abs(x - minX), toMax = Math.abs(x - maxX);
                // Thumbs on one spot: the side touched decides which one moves.
                draggingMin = toMin < toMax || (toMin == toMax && x < minX);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the finger starts
                    // to slide.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the finger at once, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The release also moves the thumb, so it ends where the finger left.
                moveThumb(x);
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        if (draggingMin) {
            setSelectedMinValue(xToValue(x));
        } else {
            setSelectedMaxValue(xToValue(x));
        }
        if (listener != null) {
            // The listener is called after every move, even when clamping left the values
            // unchanged.
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 40 dp unless the spec imposes another
        // size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 65% of the height, leaving the upper part for the time labels.
        float y = getHeight() * 0.65f;
        float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
        linePaint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        linePaint.setColor(thumbPaint.getColor());
        canvas.drawLine(minX, y, maxX, y, linePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
        // The labels' baseline sits 3 dp above the top of the thumbs.
        float textY = y - thumbRadius - 3 * density;
        drawLabel(canvas, format(selectedMin), minX, textY);
        drawLabel(canvas, format(selectedMax), maxX, textY);
    }

    // Centred over the thumb, but kept inside the view at both ends.
    private void drawLabel(Canvas canvas, String text, float x, float y) {
        float half = textPaint.measureText(text) / 2;
        // Example: a 40 px label over a thumb at x 10 is centred at 20, so its left edge stays at
        // 0.
        canvas.drawText(text, Math.max(half, Math.min(getWidth() - half, x)), y, textPaint);
    }

    // Milliseconds as m:ss, e.g. 83500 gives "1:23".
    private static String format(int ms) {
        int seconds = ms / 1000;
        // Seconds below 10 get a leading zero, but minutes are not padded, so 600000 gives
        // "10:00".
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
