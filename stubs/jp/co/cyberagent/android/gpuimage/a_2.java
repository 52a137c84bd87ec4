package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.a.l;

/**
 * Stand-in for the GPU image library's renderer, drawing on a Canvas instead of OpenGL: set a
 * filter with a(l), an image with a(Bitmap), get the filtered copy with c(), drop the image
 * with b().
 */
public class a_2 {

    private l filter = new l();
    private Bitmap image;

    public a_2(Context context) {
    }

    /** Sets the filter. */
    public void a(l filter) {
        this.filter = filter;
    }

    /** Sets the image to filter. */
    public void a(Bitmap image) {
        this.image = image;
    }

    /** A new bitmap: the image with the filter applied. */
    public Bitmap c() {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getMatrix()));
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }

    /** Drops the image. */
    public void b() {
        image = null;
    }
}
