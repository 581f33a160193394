/*
 * Guide page for guessing an idiom: inflates gudie_step_guess_idiom and shakes its icon to the
 * right. It asks for a centred rect-and-graph clip anchored at the bottom with no offset. The
 * screen width is read from the activity once, at construction.
 */
package app.guide.page;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.GuidePage;
import app.animation.AnimationHelper;

import app.util.DensityUtil;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : IdiomGuessPage.java
 ******************************************************************************/
public class IdiomGuessPage implements GuidePage
{

	public int screenWidth = 0;
	public static Handler handler = new Handler();
	public int[] location = new int[2];
	public int[] targetLocation = new int[2];

	public IdiomGuessPage(Activity acty)
	{

		screenWidth = DensityUtil.getScreenWidth(acty);
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.gudie_step_guess_idiom, null);

		TextView textView = (TextView) stepLay.findViewById(R.id.tv_guide_text);
		// The no-op listener makes the page clickable, so taps on it are consumed there.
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
