/*
 * Start guide page that reuses the guide_home_start layout but shakes its icon upward. It asks for
 * a circular clip anchored at the bottom with no offset, unlike HomeStartPage, which uses the same
 * layout with a rect-and-graph clip.
 */
package app.guide.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.guide.GuidePage;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StartPage.java
 ******************************************************************************/
public class StartPage implements GuidePage
{

	/**
	 * The constructor ignores the activity; there is no state.
	 */
	public StartPage(Activity acty)
	{
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_home_start, null);

		// A no-op listener, so the page itself takes taps that land on it.
		stepLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		
		AnimationHelper.shakeUp(stepLay.findViewById(R.id.iv_icon));
		
		return stepLay;
	}

	@Override
	public int getOffsetX()
	{
		return 0;
	}

	@Override
	public int getOffsetY()
	{
		return 0;
	}

	@Override
	public int getType()
	{
		return TYPE_CLIP_CIRCLE;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_BOTTOM;
	}
}
