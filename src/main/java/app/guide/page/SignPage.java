/*
 * Guide page that points at one item in a mission center's sign row, which is split into seven
 * equal items. Its X offset moves with the sign count. With no sign yet, it anchors at the bottom
 * with no shift instead of centring vertically. The view is inflated once in the constructor and
 * reused.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.switchmap.MissionCenterDailyFrag;
import app.guide.GuidePage;
import app.util.DensityUtil;
import app.util.Logger;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;

/*******************************************************************************
 * 文 件 名 : SignPage.java
 ******************************************************************************/
public class SignPage implements GuidePage
{
	public final String tag = SignPage.class.getSimpleName();
	public MissionCenterDailyFrag mission;
	public LinearLayout rootView;
	
	public SignPage(MissionCenterDailyFrag mission)
	{
		this.mission = mission;
		// Inflated once here, so every createView returns the same instance; it must be detached
		// from a previous mask before it is added again.
		rootView = (LinearLayout) LayoutInflater.from(mission.getContext()).inflate(R.layout.mission_sign_component, null);
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		AnimationHelper.shakeDown((ImageView) rootView.findViewById(R.id.iv_icon));
		
		return rootView;
	}

	@Override
	public int getOffsetX()
	{
		int signCode = mission.getSignCount();
		if (signCode == 0)
		{
			return 0;
		}
		Logger.debug(tag, "signCode:" + signCode);
		// Row width is the screen width less 12 dp on each side, and one seventh of it, converted
		// to dp, is the item width. If that width is 50, a sign count of 3 yields 50 * 2 - 4 = 96,
		// and a count of 1 yields -4.
		int adWidth = DensityUtil.getScreenWidth(mission.getActivity()) - (DensityUtil.dp2px(mission.getContext(), 12)) * 2;
		int itemWidth = DensityUtil.px2dp(mission.getContext(), adWidth / 7.0f );
		return itemWidth * (signCode - 1) - 4;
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
		// Uses the same zero check as getOffsetX, so the alignment and the offset switch together.
		if (this.mission.getSignCount() == 0)
		{
			return ALIGN_BOTTOM;
		}
		
		
		return ALIGN_CENTER_VERTICAL;
	}

}
