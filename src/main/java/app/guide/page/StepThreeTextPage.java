/*
 * Text for the third guide step: inflates guide_step03_text as it is, with no animation. It places
 * it on a centred rect clip, vertically centred and shifted along X by the GuideInfo offset.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StepThreeTextPage.java
 ******************************************************************************/
public class StepThreeTextPage implements GuidePage
{
	public GuideInfo info;

	public StepThreeTextPage(GuideInfo info)
	{
		this.info = info;
	}
	
	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step03_text, null);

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
		// Reads info on every call, so an offset changed after construction takes effect the next
		// time inflatePage builds layout params.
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
