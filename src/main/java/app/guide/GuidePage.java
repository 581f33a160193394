/*
 * Contract for one guide page: createView supplies the view shown on the mask. The four getters
 * give the offsets, clip type and anchor alignment that GuideViews.inflatePage copies into
 * MaskView.LayoutParams.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;

/*******************************************************************************
 * 文 件 名 : GuidePage.java
 ******************************************************************************/
public interface GuidePage
{
	/**
	 * Named codes for getAnchorAlign and getType; they are passed unchanged into the page's layout
	 * params.
	 */
	public static final int ALIGN_CENTER_VERTICAL = 16;
	public static final int ALIGN_TOP = 48;
	public static final int ALIGN_BOTTOM = 32;
	public static final int TYPE_CLIP_RECT = 1;
	public static final int TYPE_CLIP_RECT_CENTER_GRAPH = 3;
	public static final int TYPE_CLIP_RECT_CENTER = 4;
	public static final int TYPE_CLIP_CIRCLE = 2;
	public static final int TYPE_CLIP_FULL = 5;
	public static final int GRAPH_STYLE_CIRCLE = 0;
	public static final int GRAPH_STYLE_ROUND_RECT = 1;
	
	public View createView(LayoutInflater inflater);
	
	public int getOffsetX();
	public int getOffsetY();
	public int getType();
	public int getAnchorAlign();
}
