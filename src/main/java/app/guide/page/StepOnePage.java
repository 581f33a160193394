/*
 * First guide step: inflates guide_step01, shakes its icon to the right, and asks for a centred
 * rect-and-graph clip anchored at the bottom with no offset.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.guide.GuidePage;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StepOnePage.java
 ******************************************************************************/
public class StepOnePage implements GuidePage
{
	public String idiom;

	public StepOnePage(String idiom)
	{
		this.idiom = idiom;
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step01, null);

		// An empty listener only to make the layout clickable, so taps on the page are consumed by
		// it.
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
		return TYPE_CLIP_RECT_CENTER_GRAPH;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_BOTTOM;
	}
}
