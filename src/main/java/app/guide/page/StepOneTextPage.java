/*
 * Text for the first guide step: fills the gudie_step01 string with the idiom and renders it as
 * HTML. It places the text on a centred rect clip, vertically centred and shifted along X by the
 * GuideInfo offset.
 */
package app.guide.page;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : StepOneTextPage.java
 ******************************************************************************/
public class StepOneTextPage implements GuidePage
{
	public GuideInfo info;

	public StepOneTextPage(GuideInfo info)
	{
		this.info = info;
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_step01_text, null);

		stepLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		String n = info.getIdiom();
		// A null idiom becomes empty text; String.format would otherwise insert the word null.
		if (null == n)
		{
			n = "";
		}
		TextView textView = (TextView) stepLay.findViewById(R.id.tv_guide_text);
		// The resource string is used as a format pattern that takes the idiom, and the result
		// goes through Html.fromHtml, so markup in the resource is rendered.
		textView.setText(Html.fromHtml(String.format(stepLay.getContext().getString(R.string.gudie_step01), n)));

		return stepLay;
	}

	@Override
	public int getOffsetX()
	{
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
