package com.dev.studio.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dev.video.editor.music.collage.R;

/**
 * Pager adapter showing one padded {@code ImageView} per image resource.
 *
 * <ul>
 *   <li>{@link #getCount()} returns {@code imageResIds.length}.</li>
 *   <li>{@link #destroyItem} casts the object to {@code ImageView} and
 *       removes it from the pager.</li>
 *   <li>{@link #isViewFromObject} compares the view to the object as an
 *       {@code ImageView}.</li>
 *   <li>{@link #instantiateItem} creates a padded {@code ImageView} with
 *       a drawable background and adds it to the pager at position 0.</li>
 * </ul>
 */
final class ImagePagerAdapter extends PagerAdapter {

    /** Image resource ids; empty. */
    final int[] imageResIds = new int[0];
    /** The owning activity. */
    final ActMain context;

    private ImagePagerAdapter(ActMain context) {
        this.context = context;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    ImagePagerAdapter(ActMain context, byte marker) {
        this(context);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        ((ViewPager) container).removeView((ImageView) obj);
    }

    @Override
    public final int getCount() {
        return imageResIds.length;
    }

    /**
     * position must be below imageResIds.length, the count that getCount() reports to the pager.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Context context = this.context;
        ImageView imageView = new ImageView(context);
        // A dimension resource turned into whole pixels, used the same on all four sides.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundResource(imageResIds[position]);
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
