/*
 * When the backward roll ends, the roll back is prepared and currentIndex steps down. The roll
 * state is reset, the items are refreshed and the view is redrawn.
 */
package com.dev.studio.mask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/*
 * 到上一个画面的动画
 *  
 */
final class ViewAnimEndPrevious extends AnimatorListenerAdapter
{
	final Roll3DView view;
	
	ViewAnimEndPrevious(Roll3DView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		view.prepareRollBack();
		
		view.currentIndex-=1;//准备默认的上一张
		// With 5 items, index 0 becomes -1 and wraps to 4.
		if(view.currentIndex<0)
		{
			view.currentIndex= view.items.size()-1;
		}
		view.resetRollState();
		
		view.updateItems();
		view.invalidate();
	}
}
