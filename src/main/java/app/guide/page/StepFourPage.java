/*
 * Fourth guide step: inflates guide_step04 without animation and asks for a circular clip,
 * vertically centred, with a fixed Y offset of -10. The empty click listener makes the page
 * clickable, so taps on it stop there.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StepFourPage.java
 ******************************************************************************/
public class StepFourPage implements GuidePage
{

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step04, null);

		stepLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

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
		return -10;
	}

	@Override
	public int getType()
	{
		return TYPE_CLIP_CIRCLE;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_CENTER_VERTICAL;
	}
}
