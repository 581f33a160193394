/*
 * Reward popup page that shows a subtitle, a coin count and that count converted to money for the
 * current user. Values may be set before or after createView: the setters store them and update
 * the text views only once createView has found those views. The page sits on a circular clip,
 * bottom-aligned, with a fixed Y offset of -70.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.UserInfoManager;
import app.guide.GuidePage;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

/*******************************************************************************
 * 文 件 名 : RewardPage.java
 ******************************************************************************/
public class RewardPage implements GuidePage
{
	public BaseAct activity;
	public int coins;
	public String subtitle;
	/**
	 * View references that createView fills in; they stay null until then, and the setters check
	 * for that.
	 */
	public TextView coinText;
	public TextView titleText;
	public TextView moneyText;
	
	public RewardPage(BaseAct acty)
	{
		this.activity = acty;
	}

	@Override
	public View createView(LayoutInflater inflater)
	{
		LinearLayout stepLay = (LinearLayout) inflater.inflate(R.layout.new_reward_component, null);
		
		coinText = (TextView) stepLay.findViewById(R.id.tv_coin);
		titleText = (TextView) stepLay.findViewById(R.id.tv_subtitle);
		moneyText = (TextView) stepLay.findViewById(R.id.tv_money);

		titleText.setText(subtitle);
		coinText.setText("获得 "+coins+" 金币");
		
		// Money is UserInfoObj.getCanMoney of the coins and the current user's getRmbCoine, so a
		// current user must exist when this runs.
		moneyText.setText("="+UserInfoObj.getCanMoney(coins, UserInfoManager.getInstance(activity).getCurrentUser().getRmbCoine())+"元");
		
		return stepLay;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
		if(null != titleText)
		{
			titleText.setText(subtitle);
		}
	}
	
	/**
	 * Both views must exist before either is updated. Before createView only the field changes:
	 * setCoins(50) followed by createView shows 获得 50 金币.
	 */
	public void setCoins(int coins)
	{
		this.coins = coins;
		if(null != coinText && null != moneyText)
		{
			coinText.setText("获得 "+coins+" 金币");
			moneyText.setText("="+UserInfoObj.getCanMoney(coins, UserInfoManager.getInstance(activity).getCurrentUser().getRmbCoine())+"元");
		}
	}
	
	@Override
	public int getOffsetX()
	{
		return 0;
	}

	@Override
	public int getOffsetY()
	{
		return -70;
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
