/*
 * Guide page showing an idiom beside a circular highlight, vertically centred on the target and
 * shifted along Y by the step's position. Tapping the page dismisses the hero guide and the follow
 * guide linked to it, then writes true under "game.show.start.game" in shared preferences.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.guide.GuideController;
import app.guide.GuidePage;
import app.util.SharedPrefs;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.home.HomeAct;
import com.selraro.idiom.app.widget.view.StrokeTextView;

/*******************************************************************************
 * 文 件 名 : HeroGuidePage.java
 ******************************************************************************/
public class HeroGuidePage implements GuidePage
{
	public HomeAct homeAct;
	public GuideInfo info;
	/**
	 * Both controllers are set through setters after construction. Either may stay null and is
	 * then skipped on tap.
	 */
	public GuideController heroGuide;
	public GuideController followGuide;

	public GuideController getFollowGuide()
	{
		return followGuide;
	}

	public void setFollowGuide(GuideController followGuide)
	{
		this.followGuide = followGuide;
	}

	public void setHeroGuide(GuideController heroGuide)
	{
		this.heroGuide = heroGuide;
	}

	public GuideController getHeroGuide()
	{
		return heroGuide;
	}

	public HeroGuidePage(HomeAct acty, GuideInfo info)
	{
		this.homeAct = acty;
		this.info = info;
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.guide_home_pop_hero, null);

		StrokeTextView textView = (StrokeTextView) stepLay.findViewById(R.id.tv_guide_text);
		// Both guides are dismissed before the preference is written, so the flag is stored even
		// when neither guide is set.
		stepLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (heroGuide != null)
				{
					heroGuide.dismiss();
				}

				if (followGuide != null)
				{
					followGuide.dismiss();
				}

				SharedPrefs.putValue(homeAct, "game.show.start.game", true);
			}
		});
		// Uses StrokeTextView's setText4Update rather than setText; the idiom is read from info
		// when the view is created.
		textView.setText4Update(this.info.getIdiom());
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
		// The GuideInfo position is the vertical offset: position 120 shifts the page by 120 along
		// Y from its anchor.
		return this.info.getPosition();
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
