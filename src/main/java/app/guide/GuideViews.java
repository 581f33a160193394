/*
 * Helpers for the mask: one turns a GuidePage into a child view that carries its layout hints, and
 * the other measures a target view's rectangle relative to a given origin.
 */
package app.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import com.selraro.idiom.app.gudie.MaskView;

/*******************************************************************************
 * 文 件 名 : GuideViews.java
 ******************************************************************************/
public class GuideViews
{
	/**
	 * Layout is WRAP_CONTENT both ways; position comes only from the page's offsets, type and
	 * anchor align.
	 */
	public static View inflatePage(LayoutInflater inflater, GuidePage page)
	{
		View pageView = page.createView(inflater);
		MaskView.LayoutParams lp = new MaskView.LayoutParams(
				MaskView.LayoutParams.WRAP_CONTENT,
				MaskView.LayoutParams.WRAP_CONTENT);
		lp.offsetX = page.getOffsetX();
		lp.offsetY = page.getOffsetY();
		lp.type = page.getType();
		lp.anchorAlign = page.getAnchorAlign();
		pageView.setLayoutParams(lp);
		
		return pageView;
	}
	
	/**
	 * Uses the measured size, so the view must already have been measured. Subtracting the offset
	 * puts the rectangle in the parent's coordinates: window (40, 500), size 100x50 and offset (0,
	 * 60) give (40, 440, 140, 490).
	 */
	public static Rect getViewRect(View v, int offsetX, int offsetY)
	{
		int[] location = new int[2];
		v.getLocationInWindow(location);
		Rect r = new Rect();
		r.set(location[0], location[1], 
				location[0] + v.getMeasuredWidth(), 
				location[1] + v.getMeasuredHeight());
		r.offset(-offsetX, -offsetY);
		
		return r;
	}
	
}
