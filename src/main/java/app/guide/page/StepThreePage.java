/*
 * Third guide step: inflates guide_step03, shakes its icon upward, and asks for a circular clip
 * anchored at the bottom with no offset. The activity passed to the constructor is not kept.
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
 * 文 件 名 : StepThreePage.java
 ******************************************************************************/
public class StepThreePage implements GuidePage
{

	public StepThreePage(Activity acty)
	{
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step03, null);

		// The empty listener makes the layout clickable, so taps on the page are consumed there.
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
