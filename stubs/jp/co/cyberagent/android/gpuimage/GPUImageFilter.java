package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPU image library's filter type: a per-pixel colour filter given as a 4x5
 * colour matrix (rows red, green, blue, alpha; columns R, G, B, A, offset), as
 * {@link android.graphics.ColorMatrix} takes it.
 */
public class GPUImageFilter {

    private final ColorMatrix matrix;

    /** The filter that leaves colours as they are. */
    public GPUImageFilter() {
        this.matrix = new ColorMatrix();
    }

    /** A filter with the given 20 values of a 4x5 colour matrix. */
    public GPUImageFilter(float[] colorMatrix) {
        this.matrix = new ColorMatrix(colorMatrix);
    }

    public ColorMatrix getMatrix() {
        return new ColorMatrix(matrix);
    }
}
