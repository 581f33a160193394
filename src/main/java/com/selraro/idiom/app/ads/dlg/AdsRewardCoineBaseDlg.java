/*
 * Base for reward-coin dialogs. Subclasses supply an AdsInputObj, and from it this class fills the
 * coin, balance and multiplier views and builds TTAdNative ad slots. The base onCreate calls
 * initView, which wires the views and registers a show listener; that listener starts a countdown
 * which keeps the close button hidden for about three seconds. When the countdown ends, the close
 * button is revealed, and for game-completion scenes its action is replaced so that closing also
 * posts EventNextChapter. getAdSlot and getAdSlotVideo return null whenever the scene, the config,
 * the code id or (for video) the current user is missing.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads2.AdsSettings;
import app.database.AdsConfigManager;
import app.database.UserInfoManager;
import app.ads.cache.AdLoadListener;
import app.analytics.AnalyticsHelper;
import app.util.StringUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventNextChapter;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import org.greenrobot.eventbus.EventBus;

/**
 * 奖励金币弹出
 */
public abstract class AdsRewardCoineBaseDlg extends AdSDlgBase {
    public View.OnClickListener onCloseListener;
    public TTAdNative mTTAdNative;


    public TextView tv_time = null;
    public TextView tv_rewardtips = null;
    /**
     * Countdown value in seconds. Each tick decrements it and it is never reset, so a second show
     * of the same instance finds it already below zero.
     */
    public int time = 3;
    /**
     * Each tick shows the current value and then decrements it. Starting from 3, it shows "3s",
     * "2s", "1s" and "0s" one second apart; after "0s" the value becomes -1, the timer text is
     * hidden and the close button appears.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_time.setText(time + "s");
            --time;
            if (time < 0) {
                // Scenes are compared by getValue, not by identity. For the two completion scenes,
                // the close action set in initView is replaced: closing then dismisses and posts
                // EventNextChapter, without the analytics event or onCloseListener.
                if (getAdsInputObj().getAppScenRewardEnum().getValue() == AppScenRewardEnum.COMPLETE_GAME_COINE_AD.getValue()) {
                    tv_time.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setOnClickListener((view) -> {
                        dismiss();
                        EventBus.getDefault().post(new EventNextChapter());
                    });
                } else if (getAdsInputObj().getAppScenRewardEnum().getValue() == AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD.getValue()) {
                    tv_time.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setOnClickListener((view) -> {
                        dismiss();
                        EventBus.getDefault().post(new EventNextChapter());
                    });
                } else {
                    tv_time.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                }

            } else {
                // Schedules the next tick one second later; this repeats until time drops below
                // zero.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    public View closeView;

    /**
     * showWithVideo is passed through to AdSDlgBase unchanged.
     */
    public AdsRewardCoineBaseDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, boolean showWithVideo) {
        super(context,showWithVideo);
        this.mTTAdNative = mTTAdNative;

    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_ads_reward_coine;
    }

    /**
     * Every view lookup except tv_award, tv_symbol and tv_multiple is null-checked, since subclass
     * layouts may leave views out. The method reads getAdsInputObj many times, so the returned
     * object's values must stay stable while it runs.
     */
    public void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_rewardtips = findViewById(R.id.tv_rewardtips);
        closeView = findViewById(R.id.closeView);
        TextView tv_gold_icon = findViewById(R.id.tv_coine);
        TextView tv_addcoine = findViewById(R.id.tv_addcoine);
        TextView tv_rmb = findViewById(R.id.tv_rmb);
        ImageView iv_topicon = findViewById(R.id.iv_topicon);
        RelativeLayout reward_newuser = findViewById(R.id.btn_double);
        TextView tv_multiple = findViewById(R.id.multiple);
        TextView tv_award = findViewById(R.id.award);
        TextView tv_symbol = findViewById(R.id.symbol);
        // The double-reward button starts visible only when ads are enabled; it can be hidden
        // again below if there is no additional reward.
        boolean shown = AdsSettings.isAdsShown(context);

        reward_newuser.setVisibility(shown ? View.VISIBLE : View.GONE);
        // An exception while reading the icon id is printed and then ignored, so a bad input
        // object does not stop the rest of the setup.
        try {
            if (getAdsInputObj().getIcResId() != 0) {
                if (iv_topicon != null) {
                    iv_topicon.setImageResource(getAdsInputObj().getIcResId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tv_gold_icon != null) {
            tv_gold_icon.setText(getAdsInputObj().getIncomeValue().toString());
        }

        // The current user is dereferenced without a null check, so a current user must exist
        // before the dialog is created.
        UserInfoObj userInfoObj = UserInfoManager.getInstance(context).getCurrentUser();
        if (tv_addcoine != null) {

            int currVal = userInfoObj.getBalance() - getAdsInputObj().getIncomeValue();
            if (currVal < 0) currVal = 0;
            String add_coin = "";
            if (currVal > 0) {
                add_coin = currVal + "+";
            }
            // Shows the full balance.
            tv_addcoine.setText(userInfoObj.getBalance() + "");
        }
        if (tv_rmb != null) {
            // Shows "approximately" text built from the like_eq string, the convertible amount
            // from UserInfoObj.getCanMoney, and the rmb_str suffix.
            tv_rmb.setText(context.getResources().getString(R.string.like_eq) + UserInfoObj.getCanMoney(userInfoObj.getBalance(), userInfoObj.getRmbCoine()) + context.getResources().getString(R.string.rmb_str));
        }

        if (reward_newuser != null) {
            // Label choice: income 50 with reward 50 shows "X2". Reward 100 gives n=2 and m=0, so
            // it shows "X3". Reward 70 gives n=1 and m=20, so it shows the plain amount 70 under
            // reward_str. A null or zero income also shows the plain amount. A null or zero reward
            // hides the button.
            if (getAdsInputObj().getAdditionalReward() != null && getAdsInputObj().getAdditionalReward() != 0) {
                if (getAdsInputObj().getIncomeValue().intValue() == getAdsInputObj().getAdditionalReward().intValue()) {
                    tv_award.setText(context.getResources().getString(R.string.reward_x2));
                    tv_symbol.setText("X");
                    tv_multiple.setText("2");
                } else {
                    if (getAdsInputObj().getIncomeValue() != null && getAdsInputObj().getIncomeValue() > 0) {

                        int n = getAdsInputObj().getAdditionalReward() / getAdsInputObj().getIncomeValue();
                        int m = getAdsInputObj().getAdditionalReward() % getAdsInputObj().getIncomeValue();
                        if (n > 0 && m == 0) {//额外奖励为收益的整数倍时显示倍数
                            tv_award.setText(context.getResources().getString(R.string.reward_x2));
                            tv_symbol.setText("X");
                            tv_multiple.setText(String.valueOf(n + 1));
                        } else {
                            tv_award.setText(context.getResources().getString(R.string.reward_str));
                            tv_symbol.setText("");
                            tv_multiple.setText(String.valueOf(getAdsInputObj().getAdditionalReward()));
                        }
                    } else {
                        tv_award.setText(context.getResources().getString(R.string.reward_str));
                        tv_symbol.setText("");
                        tv_multiple.setText(String.valueOf(getAdsInputObj().getAdditionalReward()));
                    }

                }
            } else {
                reward_newuser.setVisibility(View.GONE);
            }
            // Type 1 loads the ad through adsVideoLoaderProxy, but only if ads are still enabled
            // at click time, and it ignores the load result. Every other type uses
            // loadRewardVideo. The analytics event is recorded in both cases.
            reward_newuser.setOnClickListener(view -> {
                if (getAdsInputObj().getType() == 1) {
                    if (!AdsSettings.isAdsShown(context)) return;
                    adsVideoLoaderProxy.loadRewardAd(context, getAdsVideoInput(), new AdLoadListener() {
                        @Override
                        public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object ad) {
                        }

                        @Override
                        public void onAdLoadError(String code, String msg) {
                        }
                    });
                } else {
                    loadRewardVideo();
                }
                AnalyticsHelper.recordEvent(context, "reward_popup+double+button.home_sign_in");
            });
        }

        // The close button starts hidden; the countdown reveals it. Its default action records
        // analytics, calls onCloseListener and then dismisses.
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
            closeView.setOnClickListener((view) -> {

                AnalyticsHelper.recordEvent(context, "reward_popup+next+button.home_sign_in");

                if (onCloseListener != null) onCloseListener.onClick(view);
                dismiss();
            });
        }
        // The countdown starts only when the dialog is shown, and only if the layout has a tv_time
        // view.
        this.addOnShowListener(dialog -> {
            if (tv_time != null) {
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Valid only after onCreate has run initView; before that, tv_rewardtips is still null.
     */
    public void setTv_rewardtips(String tips) {
        tv_rewardtips.setText(tips);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void doDismiss() {
        super.doDismiss();
    }

    // ==============================Getter & Setter==============================


    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public View.OnClickListener getOnCloseListener() {
        return onCloseListener;
    }

    /**
     * Builds a new video input from the current income, additional reward and video scene each
     * time it is called.
     */
    @Override
    public AdsVideoInputObj getAdsVideoInput() {
        AdsVideoInputObj obj = new AdsVideoInputObj(getAdsInputObj().getIncomeValue(), getAdsInputObj().getAdditionalReward(), getAdsInputObj().getAppScenRewardEnumVideo());
        return obj;
    }

    /**
     * Looks up config for the non-video scene. It returns a single-ad slot sized to
     * expressViewWidth by expressViewHeight, or null if the scene or the config is missing or the
     * code id is empty.
     */
    @Override
    public AdSlot getAdSlot() {
        if (getAdsInputObj().getAppScenRewardEnum() == null) return null;
        AppScenRewardEnum appScenRewardEnum = getAdsInputObj().getAppScenRewardEnum();
        AdsConfigManager adsConfigManager = AdsConfigManager.getInstance(context);
        AdsConfigBean adsConfigBean = adsConfigManager.getLatestByScene(appScenRewardEnum);
        if (adsConfigBean != null && !StringUtils.isEmpty(adsConfigBean.getCodeId())) {
            AdSlot mAdSlot = new AdSlot.Builder().setCodeId(adsConfigBean.getCodeId()) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size
                    .build();
            return mAdSlot;
        }

        return null;
    }

    /**
     * Builds the rewarded-video slot from the latest config for the video scene. It returns null
     * if the scene, the config, the code id or the current user is missing.
     */
    @Override
    public AdSlot getAdSlotVideo() {
        if (getAdsInputObj().getAppScenRewardEnumVideo() == null) return null;
        AppScenRewardEnum appScenRewardEnumVideo = getAdsInputObj().getAppScenRewardEnumVideo();
        AdsConfigManager adsConfigManager = AdsConfigManager.getInstance(context);
        AdsConfigBean adsConfigBean = adsConfigManager.getLatestByScene(appScenRewardEnumVideo);
        if (adsConfigBean != null && !StringUtils.isEmpty(adsConfigBean.getCodeId())) {
            final String codeId = adsConfigBean.getCodeId();
            Integer rewardAmount = getAdsInputObj().getAdditionalReward();
            // Fallback for the reward amount: if the additional reward is null and the config type
            // is set and not COIN, the config amount is used (or 1 if that is null). Any amount
            // still null, zero or negative becomes 1; for example, a null reward with type COIN
            // ends as 1.
            if (rewardAmount == null && adsConfigBean.getRewardType() != null && BusinessRewardTypeEnum.COIN.getValue() != adsConfigBean.getRewardType()) {
                rewardAmount = adsConfigBean.getRewardAmount() == null ? 1 : adsConfigBean.getRewardAmount();
            }
            if (rewardAmount == null || rewardAmount <= 0) {
                rewardAmount = 1;
            }
            UserInfoObj userInfoObj = UserInfoManager.getInstance(context).getCurrentUser();
            if (userInfoObj == null) return null;
            // The user id falls back to StringUtils.getDefaultUserId when the current user's id is
            // empty.
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setRewardName(appScenRewardEnumVideo.getName()) //奖励的名称
                    .setRewardAmount(rewardAmount)  //奖励的数量
                    .setUserID(StringUtils.isEmpty(userInfoObj.getUserId()) ? StringUtils.getDefaultUserId(context) : userInfoObj.getUserId() + "")//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(1) //期望视频的播放方向
                    .build();
            return mAdSlot;
        }

        return null;
    }
}
