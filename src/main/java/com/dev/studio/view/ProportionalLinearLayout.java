/*
 * Sizes a LinearLayout to a fixed height-to-width ratio read from layout attributes, square by
 * default. The constructor sets the ratio once, and onMeasure replaces one of the two measure
 * specs before LinearLayout measures.
 */
package com.dev.studio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import dev.video.editor.music.collage.R;

public class ProportionalLinearLayout extends LinearLayout
{
    // height / width
    private float aspectRatio;

    @SuppressLint("Recycle")
	public ProportionalLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionalRelativeLayout);
        // Index 0 is the first attribute of the styleable array, and 1.0 is used when it is not
        // set.
        aspectRatio = a.getFloat(0, 1.0f);
        a.recycle();
    }

    // Keeps height = width * aspectRatio, or shrinks the width to fit a given height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int oldWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int oldHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        
        // For width 400 and ratio 1.5, the size is ceil(600) = 600, and the height spec's mode is
        // kept.
        int newHeight = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((float) oldWidth * aspectRatio), View.MeasureSpec.getMode(heightMeasureSpec));
        if (oldHeight != 0)
        {
        	int newWidth = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((float) oldHeight / aspectRatio), View.MeasureSpec.getMode(widthMeasureSpec));
            // This compares the whole packed spec ints, including their mode bits.
            if (heightMeasureSpec > newHeight)
            	super.onMeasure(widthMeasureSpec, newHeight);
            else
            	super.onMeasure(newWidth, heightMeasureSpec);
        } else
        {
            // With a zero height size there is no height to fit, so only the width-driven height
            // is used.
            super.onMeasure(widthMeasureSpec, newHeight);
        }
    }
}
