/*
 * A GuideController that tracks whether it is showing and notifies a DismissListener on each
 * dismiss. Touches inside the highlighted rectangle go on to the mask's own handling instead of
 * running the base close logic.
 */
package app.guide.page;

import android.app.Activity;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.guide.GuideController;

/*******************************************************************************
 * 文 件 名 : DismissGuide.java
 ******************************************************************************/
public class DismissGuide extends GuideController
{
	
	public interface DismissListener
	{
		void onDismiss();
	}
	
	public DismissListener dismissListener;
	public boolean shown = false;
	
	/**
	 * Only this one-argument overload sets shown; the inherited show(Activity, ViewGroup) leaves
	 * it unchanged.
	 */
	@Override
	public void show(Activity acty) {
		super.show(acty);
		shown = true;
	}
	
	@Override
	public void dismiss() {
		if (null != this.dismissListener)
		{
			this.dismissListener.onDismiss();
        }

		shown = false;
		super.dismiss();
	}

	public boolean isShowing()
	{
        return shown;
    }
	
	/**
	 * Returning false inside the target rectangle skips the swipe, auto-dismiss and click logic
	 * for that event, including recording touchStartY on ACTION_DOWN.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		RectF rf = this.maskView.getmTargetRect();
		if(rf != null && event.getY() > rf.top && event.getY() < rf.bottom && event.getX() > rf.left && event.getX() < rf.right)
		{
			return false;
		}
		else
		{
			return super.onTouch(v, event);
		}
	}
	
	public void setDismissListener(DismissListener listener)
	{
		dismissListener = listener;
	}
	
}
