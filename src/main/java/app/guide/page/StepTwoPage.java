/*
 * Second guide step: inflates guide_step02 with no animation and a no-op click listener that keeps
 * taps on the page. It asks for a centred rect clip, vertically centred and shifted along X by the
 * GuideInfo offset.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StepTwoPage.java
 ******************************************************************************/
public class StepTwoPage implements GuidePage
{
	public GuideInfo info;
	
	public StepTwoPage(GuideInfo info)
	{
		this.info = info;
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step02, null);

		TextView textView = (TextView) stepLay.findViewById(R.id.tv_guide_text);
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
		// Reads info on every call, so setting a new offset before the mask is built moves the
		// page; an offset of 40 shifts it 40 along X.
		return this.info.getOffset();
	}

	@Override
	public int getOffsetY()
	{
		return 0;
	}

	@Override
	public int getType()
	{
		return TYPE_CLIP_RECT_CENTER;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_CENTER_VERTICAL;
	}
}
