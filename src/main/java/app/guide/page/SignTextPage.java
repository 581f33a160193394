/*
 * Static text page for the sign screen: inflates mission_sign_text_component with no click
 * handling or animation. It asks for a centred rect clip, a bottom anchor and a fixed Y offset of
 * 114.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : SignTextPage.java
 ******************************************************************************/
public class SignTextPage implements GuidePage
{

	@Override
	public View createView(LayoutInflater inflater)
	{
		RelativeLayout stepLay = (RelativeLayout) inflater.inflate(R.layout.mission_sign_text_component, null);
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
		return 114;
	}

	@Override
	public int getType()
	{
		return TYPE_CLIP_RECT_CENTER;
	}

	@Override
	public int getAnchorAlign()
	{
		return ALIGN_BOTTOM;
	}

}
