/*
 * When the forward roll animation ends, currentIndex moves to the next item and wraps to 0 past
 * the last one. The items are then refreshed, and the rotation and roll state are reset.
 */
package com.dev.studio.mask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 到下一个画面的动画
 *
 */
final class ViewAnimEndNext extends AnimatorListenerAdapter
{
	final Roll3DView view;
	
	ViewAnimEndNext(Roll3DView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);

		view.currentIndex+=1;//准备默认的下一张
		if(view.currentIndex> view.items.size()-1)
		{
			view.currentIndex = 0;
		}
		view.updateItems();
		
		view.setRotateDegree(0);
		view.resetRollState();
		
	}
}
