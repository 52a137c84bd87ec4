package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the GPU image library's renderer, drawing on a Canvas instead of OpenGL: set a
 * filter, an image, get the filtered copy, drop the image.
 */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    public GPUImage(Context context) {
    }

    /** Sets the filter. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Sets the image to filter. */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** A new bitmap: the image with the filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getMatrix()));
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }

    /** Drops the image. */
    public void deleteImage() {
        image = null;
    }
}
