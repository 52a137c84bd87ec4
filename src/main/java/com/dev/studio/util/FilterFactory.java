package com.dev.studio.util;

import com.dev.studio.activity.ActEditorIma;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The colour filters of the photo editor. Index 0 leaves the photo as it is, as the first
 * gallery entry shows it unfiltered; 1 to 11 are the filters.
 */
public final class FilterFactory {

    private static final float[] SEPIA = {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0};
    private static final float[] INVERT = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255,
            0, 0, 0, 1, 0};

    private FilterFactory() {
    }

    public static GPUImageFilter createFilter(ActEditorIma activity, int index) {
        switch (index) {
            case 1: return new GPUImageFilter(saturation(0f));
            case 2: return new GPUImageFilter(SEPIA);
            case 3: return new GPUImageFilter(INVERT);
            case 4: return new GPUImageFilter(scale(1f, 1f, 1f, 40f));
            case 5: return new GPUImageFilter(scale(1.4f, 1.4f, 1.4f, -51f));
            case 6: return new GPUImageFilter(scale(1.15f, 1f, 0.85f, 0f));
            case 7: return new GPUImageFilter(scale(0.85f, 1f, 1.15f, 0f));
            case 8: return new GPUImageFilter(saturation(1.8f));
            case 9: return new GPUImageFilter(scale(0.8f, 0.8f, 0.8f, 40f));
            case 10: return new GPUImageFilter(scale(0.7f, 0.7f, 0.7f, 0f));
            case 11: return new GPUImageFilter(scale(0.9f, 1.1f, 0.8f, 15f));
            default: return new GPUImageFilter();
        }
    }

    /** Multiplies each channel and adds offset to all three. */
    private static float[] scale(float r, float g, float b, float offset) {
        return new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
    }

    /** 0 gives grey, 1 the photo, above 1 stronger colours. */
    private static float[] saturation(float s) {
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }
}
