/*
 * Passes each animated value to Roll3DView.setRotateDegree. The animator must produce Float
 * values, or the cast throws.
 */
package com.dev.studio.mask;

import android.animation.ValueAnimator;

/**
 * 翻页动画 
 */
final class RotateUpdateListener implements
		ValueAnimator.AnimatorUpdateListener
{
	final Roll3DView view;
	
	RotateUpdateListener(Roll3DView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		view.setRotateDegree((Float) animation.getAnimatedValue());
		
	}
}
