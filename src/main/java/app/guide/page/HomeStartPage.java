/*
 * Start guide page for the home screen: inflates guide_home_start and shakes its icon to the
 * right. It asks for a centred rect-and-graph clip, vertical centring and a fixed X offset of 5.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.guide.GuidePage;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.home.HomeAct;

/*******************************************************************************
 * 文 件 名 : HomeStartPage.java
 ******************************************************************************/
public class HomeStartPage implements GuidePage
{
	/**
	 * The activity argument is ignored; the page keeps no state.
	 */
	public HomeStartPage(HomeAct acty)
	{
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_home_start, null);

		// An empty click listener makes the layout clickable, so taps landing on the page are
		// taken by it rather than by the mask.
		stepLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		
		AnimationHelper.shakeRight(stepLay.findViewById(R.id.iv_icon));
		
		return stepLay;
	}

	@Override
	public int getOffsetX()
	{
		return 5;
	}

	@Override
	public int getOffsetY()
	{
		return 0;
	}

	@Override
	public int getType()
	{
		return TYPE_CLIP_RECT_CENTER_GRAPH;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_CENTER_VERTICAL;
	}
	
	
}
