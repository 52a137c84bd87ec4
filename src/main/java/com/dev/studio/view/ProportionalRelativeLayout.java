/*
 * Sizes a RelativeLayout to a fixed height-to-width ratio. The ratio comes from layout attributes,
 * or by default from MyApplication.baseHeight and baseWidth. The constructor sets it once, and
 * onMeasure then replaces either the height spec or the width spec before RelativeLayout measures
 * with both.
 */
package com.dev.studio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dev.studio.MyApplication;
import dev.video.editor.music.collage.R;

public class ProportionalRelativeLayout extends RelativeLayout
{
    // height / width
    private float aspectRatio;

    @SuppressLint("Recycle")
	public ProportionalRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionalRelativeLayout);
        // The float cast makes the default ratio a floating-point division.
        aspectRatio = a.getFloat(0, (float) MyApplication.baseHeight / MyApplication.baseWidth);
        a.recycle();
    }

    // Keeps height = width * aspectRatio, or shrinks the width to fit a given height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int oldWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int oldHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int newHeight = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((float) oldWidth * aspectRatio), View.MeasureSpec.getMode(heightMeasureSpec));
        
        if (oldHeight != 0)
        {
        	// For height 300 and ratio 1.5, the width size is ceil(200) = 200, and the width
        	// spec's mode is kept.
        	int newWidth = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((float) oldHeight / aspectRatio), View.MeasureSpec.getMode(widthMeasureSpec));
            // This compares the packed spec ints, mode bits included. If the incoming height spec
            // is larger, the width-driven height replaces it; otherwise the height-driven width
            // replaces the width spec.
            if (heightMeasureSpec > newHeight)
            	super.onMeasure(widthMeasureSpec, newHeight);
            else
            	super.onMeasure(newWidth, heightMeasureSpec);
            
        } else
        {
            super.onMeasure(widthMeasureSpec, newHeight);
        }
    }
}
