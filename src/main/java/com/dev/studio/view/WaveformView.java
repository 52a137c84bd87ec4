package com.dev.studio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.audio.soundfile.SoundFile;

/**
 * The song's timeline in pixels: a time grid with labels, the selection between the markers and
 * the playback line, scrolled by {@link #offset}. Positions are in pixels at the current zoom,
 * where one waveform frame (SAMPLES_PER_FRAME samples) is ZOOM[zoomLevel] pixels wide.
 */
public class WaveformView extends View {
    private static final double[] ZOOM = {0.25, 0.5, 1, 2, 4};
    // The sound file stand-in tells no rate, so these are taken: CD rate, one mp3 frame.
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1152;
    // Grid steps in seconds; the first one that leaves 50 dp between lines is used.
    private static final int[] GRID_STEPS = {1, 2, 5, 10, 15, 30, 60, 120, 300, 600};

    /** The grid and labels as last drawn for cacheOffset; set to null to have them redrawn. */
    public Bitmap cache;
    public float density;
    /** True once a sound file is set. */
    public boolean initialized;
    public int offset, selectionStart, selectionEnd;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestures;
    private SoundFile soundFile;
    // Frames of the loaded sound; the stand-in tells none, so the timeline has no length.
    private int frames;
    private int zoomLevel = 2;
    private int playbackPos = -1;
    private int cacheOffset;
    private RangeListener listener;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        gridPaint.setColor(Color.GRAY);
        selectionPaint.setColor(Color.argb(0x60, 0x33, 0xB5, 0xE5));
        playbackPaint.setColor(Color.WHITE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onWaveformFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        initialized = soundFile != null;
        cache = null;
        invalidate();
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The playback line's position in pixels; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
        invalidate();
    }

    /** The last pixel position of the timeline at this zoom. */
    public int maxPos() {
        return (int) (frames * ZOOM[zoomLevel]);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    // Rescales the selection and keeps the same moment in the middle of the view.
    private void setZoomLevel(int level) {
        double factor = ZOOM[level] / ZOOM[zoomLevel];
        int center = getMeasuredWidth() / 2;
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        offset = Math.max(0, (int) ((offset + center) * factor) - center);
        zoomLevel = level;
        cache = null;
        invalidate();
    }

    private double pixelsPerSecond() {
        return ZOOM[zoomLevel] * SAMPLE_RATE / SAMPLES_PER_FRAME;
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * SAMPLE_RATE / SAMPLES_PER_FRAME + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * pixelsPerSecond() / 1000 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000 / pixelsPerSecond() + 0.5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        // A fling ends the gesture on its own, without a touch end.
        if (gestures.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (width > 0 && height > 0) {
            boolean fresh = cache == null || cache.getWidth() != width || cache.getHeight() != height;
            if (fresh) {
                cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            if (fresh || cacheOffset != offset) {
                drawTimeline(new Canvas(cache), width, height);
                cacheOffset = offset;
            }
            canvas.drawBitmap(cache, 0, 0, null);
            canvas.drawRect(selectionStart - offset, 0, selectionEnd - offset, height, selectionPaint);
            if (playbackPos >= 0) {
                canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, height, playbackPaint);
            }
        }
        if (listener != null) {
            listener.onWaveformDraw();
        }
    }

    // Background, then, with a sound, a line and an m:ss label at each grid step up to its end.
    private void drawTimeline(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0x1B, 0x1B, 0x1B));
        if (!initialized) {
            return;
        }
        int step = GRID_STEPS[GRID_STEPS.length - 1];
        for (int s : GRID_STEPS) {
            if (s * pixelsPerSecond() >= 50 * density) {
                step = s;
                break;
            }
        }
        int last = Math.min(maxPos(), offset + width);
        for (int s = (int) Math.ceil(pixelsToSeconds(offset) / step) * step; secondsToPixels(s) <= last; s += step) {
            float x = secondsToPixels(s) - offset;
            canvas.drawLine(x, 0, x, height, gridPaint);
            canvas.drawText(s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60, x + 2 * density, textPaint.getTextSize(), textPaint);
        }
    }
}
