/*
 * Shows a reward dialog built from a top and a bottom layout, showing the coins granted, the
 * user's balance after the grant with its cash equivalent, and a countdown after which the close
 * button can be used. A caller picks the scene either with a FromType code or, through the second
 * constructor, with an AppScenRewardEnum. getAdsInputObj turns that choice into the scene stored
 * on adsInputObj and returns it through the overridden getter. When thisOnAdLoadSucc is called, a
 * Tencent GDT self-rendered native ad is drawn into the middle container and follows the
 * activity's resume and destroy events. setBottomViewStyle rewrites the bottom reward line for
 * four non-coin reward types.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.reward.GdtNativeAdView;
import app.database.UserInfoManager;
import app.analytics.AnalyticsHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lanmefen.LanmeFenActivity;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

public class AdsSignDoubleDlg extends AdsRewardCoineBaseDlg {

    /**
     * Holds the income value (the coins shown and possibly added to the balance) and the
     * additional video reward, both set by the constructors. The scene enum is filled in later by
     * getAdsInputObj.
     */
    public AdsInputObj adsInputObj = new AdsInputObj();
    /**
     * The value -1 means no FromType code was given, so getAdsInputObj falls back to
     * appScenRewardEnum.
     */
    public int fromType = -1;

    /**
     * These codes choose the scene in getAdsInputObj and, in initView, whether the income is added
     * to the displayed balance. NEW_USER_BOX_RED_PKG has no case in the switch, so its scene comes
     * from whatever was set before, or the SIGNIN_DOUBLE_AD fallback.
     */
    public static interface FromType {
        int PROP_RED_PKG_REWARD = 1;
        int HOME_ONLINE_REWARD = 2;
        int USER_INPUT_INVITE_CODE = 3;
        int TODAY_MISSION = 4;
        int TODAY_MISSION_AFTER_VIDEO = 5;
        int COMPLET_COIN_REWARD = 6;
        int GUESS_COMPLET_COIN_REWARD = 7;
        int NEW_USER_BOX_RED_PKG = 8;
        int GAME_BOX_RED_PKG_DOUBLE = 9;
        int REDENVELOPE_RAIN_GET = 10;
    }

    public RelativeLayout close;
    public TextView tv_coine;
    public TextView tv_addcoine;
    public TextView tv_money;

    //广告接口需要 穿
    public TTAdNative mTTAdNative;
    /**
     * setBottomViewStyle clears this flag. If initView runs afterwards, it then leaves the
     * "+amount" text set by that method in place.
     */
    public boolean isBotViewStyle = true;//底部是否显示金币数值

    /**
     * The scene is derived from fromType. totalReward becomes the income value and
     * videoRewardTotal the additional reward.
     */
    public AdsSignDoubleDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, Integer totalReward, Integer videoRewardTotal, int fromType) {
        super(context, mTTAdNative, true);
        this.mTTAdNative = mTTAdNative;
        this.fromType = fromType;
        this.adsInputObj.setIncomeValue(totalReward);
        this.adsInputObj.setAdditionalReward(videoRewardTotal);
    }


    public AppScenRewardEnum appScenRewardEnum;

    //加上 传入
    public AdsSignDoubleDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, Integer totalReward, Integer videoRewardTotal,AppScenRewardEnum appScenRewardEnum) {
        super(context, mTTAdNative, true);
        this.mTTAdNative = mTTAdNative;
        this.fromType = fromType;
        this.adsInputObj.setIncomeValue(totalReward);
        this.adsInputObj.setAdditionalReward(videoRewardTotal);
        this.appScenRewardEnum=appScenRewardEnum;
    }


    @Override
    public int getTopLayout() {
        return R.layout.gdt_ads_sign_double_dlg_top;
    }

    @Override
    public int getBottomLayout() {
        return R.layout.gdt_ads_sign_double_dlg_bot;
    }

    @Override
    public void initView() {
        // The current user is read once; its balance and rmbCoine feed both balance labels.
        UserInfoObj userInfoObj = UserInfoManager.getInstance(context).getCurrentUser();

        tv_coine = findViewById(R.id.tv_coine);
        tv_addcoine = findViewById(R.id.tv_addcoine);
        tv_money = findViewById(R.id.tv_money);
        close = findViewById(R.id.close);
        // Close stays disabled until the countdown handler drops below zero and enables it.
        close.setEnabled(false);

        if (isBotViewStyle) {
            tv_coine.setText(getAdsInputObj().getIncomeValue().toString());
        }


        // Example: a balance of 1000 and an income of 200 show 1200 for HOME_ONLINE_REWARD but
        // 1000 for TODAY_MISSION, because only the five listed codes add the income.
        int total = userInfoObj.getBalance();
        if (fromType == FromType.PROP_RED_PKG_REWARD || fromType == FromType.HOME_ONLINE_REWARD || fromType == FromType.USER_INPUT_INVITE_CODE || fromType == FromType.NEW_USER_BOX_RED_PKG || fromType == FromType.REDENVELOPE_RAIN_GET) {
            total += getAdsInputObj().getIncomeValue();
        }

        if (tv_addcoine != null)
            tv_addcoine.setText("" + total);
        if (tv_money != null) {
            // The text is the like_eq string, then the cash value computed from the total and the
            // user's rmbCoine, then the rmb_str unit.
            tv_money.setText(context.getResources().getString(R.string.like_eq) + UserInfoObj.getCanMoney(total, userInfoObj.getRmbCoine()) + context.getResources().getString(R.string.rmb_str));

        }

        tv_time = findViewById(R.id.tv_time);
        closeView = findViewById(R.id.closeView);
        // The close icon stays hidden while the countdown text is shown, and the handler swaps
        // them when time runs out.
        closeView.setVisibility(View.GONE);

        //弹框显示后开始倒计时
        addOnShowListener(dialog -> {
            if (tv_time != null) {
                handler.sendEmptyMessage(0);
            }
        });
        if (close != null)
            close.setOnClickListener(v -> {
                // Only the PROP_RED_PKG_REWARD scene records this analytics event before
                // dismissing.
                if (fromType == FromType.PROP_RED_PKG_REWARD) {
                    AnalyticsHelper.recordEvent(context, "power_free+popup.home_popup_next");
                }
                dismiss();
            });

        //如果是新用户红包雨
        if (bottomView != null) {
            TextView tv_rewardtips = (TextView) bottomView.findViewById(R.id.tv_rewardtips);
            if (tv_rewardtips != null) {
                // NEW_USER_BOX_RED_PKG always gets the fixed label. COMPLET_COIN_REWARD gets it
                // only when the income is exactly 30000. Any other case keeps the layout's own
                // text.
                if (fromType == FromType.NEW_USER_BOX_RED_PKG) {
                    tv_rewardtips.setText("\u65b0\u4eba\u5956\u52b1 ");
                } else if (fromType == FromType.COMPLET_COIN_REWARD) {
                    if (getAdsInputObj().getIncomeValue().intValue() == 30000)
                        tv_rewardtips.setText("\u65b0\u4eba\u5956\u52b1 ");
                }

            }
        }
    }


    @Override
    public void loadRewardVideo() {
        super.loadRewardVideo();

    }

    @Override
    public AdSlot getAdSlot() {
        return super.getAdSlot();
    }

    @Override
    public AdsInputObj getAdsInputObj() {

        // The object is changed on every call, and initView calls this getter several times. An
        // enum set by an earlier call or on a replaced adsInputObj survives unless a case below
        // overwrites it.
        if (fromType == -1) {
            if(appScenRewardEnum!=null){//如果传入的 不是空的  就直接用，这样就不需要枚举
                adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
            }

        } else {
            switch (fromType) {
                case FromType.PROP_RED_PKG_REWARD:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.PROPERTY_AD);
                    break;
                case FromType.HOME_ONLINE_REWARD:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.SIGNIN_DOUBLE_AD);
                    break;
                case FromType.USER_INPUT_INVITE_CODE:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.INPUT_INVITE_CODE_SUC_AD);
                    break;
                case FromType.TODAY_MISSION:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.TODAY_MISSION_AD);
                    break;
                case FromType.TODAY_MISSION_AFTER_VIDEO:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.TODAY_MISSION_VIDEO_AFTER_AD);
                    break;
                case FromType.COMPLET_COIN_REWARD:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.COMPLET_COIN_REWARD_AD);
                    break;
                case FromType.GUESS_COMPLET_COIN_REWARD:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.GUESS_COMPLET_COIN_REWARD_AD);
                    break;
                case FromType.GAME_BOX_RED_PKG_DOUBLE:
                    adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.GAME_CHAPTER_BOX_RED_PKG_DOUBLE_AD);
                    break;
                case FromType.REDENVELOPE_RAIN_GET:
                    adsInputObj.setAppScenRewardEnum(LanmeFenActivity.SCENE_GET);
                    break;
            }
        }
        // This fallback applies when nothing set a scene. Examples are fromType -1 with a null
        // enum, or NEW_USER_BOX_RED_PKG on a fresh object.
        if (adsInputObj.getAppScenRewardEnum() == null) adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.SIGNIN_DOUBLE_AD);
        return adsInputObj;
    }


    @Override
    public void settingLayout() {
        super.settingLayout();

        // The cast requires topView's parent to be a LinearLayout. The negative margin, in pixels,
        // pulls the next view up 60 pixels over the top view.
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.bottomMargin = -60;//上下重叠一部分
        topView.setLayoutParams(topViewParams);

    }

    public void setAdsInputObj(AdsInputObj adsInputObj) {
        this.adsInputObj = adsInputObj;
    }



    /**
     * 设置场景枚举
     */
    public void setAppScenRewardEnum(AppScenRewardEnum appScenRewardEnum) {
        this.appScenRewardEnum = appScenRewardEnum;
    }


    /**
     * 本界面广告 自己处理
     */
    @Override
    public void thisOnAdLoadSucc(AdsConfigBean adsConfigBean, Object data) {
        // The ad is rendered into mExpressContainer; position -1 is passed through and is not read
        // in onAdLoadSuccRender.
        onAdLoadSuccRender(context, mExpressContainer, adsConfigBean, data, -1);
    }

    /**
     * 广点通自渲染广告显示在中间区域
     */
    public void onAdLoadSuccRender(BaseAct act, RelativeLayout container, AdsConfigBean adsConfigBean, Object data, int position) {
        try {
            // Only GDT ads are rendered here; ads from other platforms leave the container
            // untouched.
            if (adsConfigBean.getPlatform() == AdsStatisticPlat.TENGXUN_GDT.getValue()) {
                NativeUnifiedADData adData = (NativeUnifiedADData) data;
                GdtNativeAdView adView = new GdtNativeAdView(act);
                adView.setLayoutId(R.layout.gdt_ads_sign_double_dlg_cen);
                adView.showAd(adData, adsConfigBean, container);
                // The ad data resumes and is destroyed with the hosting activity, which keeps its
                // playback and resources tied to the activity rather than to the dialog.
                act.addOnActOnResumeListener(new BaseAct.OnActResumeListener() {
                    @Override
                    public void doOnResume() {
                        adData.resume();
                    }
                });
                act.addOnActDestroyListener(new BaseAct.OnActDestroyListener() {
                    @Override
                    public void doOnDestroy() {
                        adData.destroy();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as data that is not NativeUnifiedADData, is only printed, so no ad
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * Each message shows the current time, then decrements it. Starting at 3, the label shows 3s,
     * 2s and 1s a second apart. On the fourth message time becomes -1, the label is hidden,
     * closeView appears and close is enabled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_time.setText(time + "s");
            time--;
            if (time < 0) {
                tv_time.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                close.setEnabled(true);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }


    };


    /**
     * 底部奖励view 的样式
     */
    public void setBottomViewStyle(int style) {
        // bottomView must already be inflated. A style that matches none of the four types changes
        // nothing and keeps isBotViewStyle true.
        LinearLayout ll = (LinearLayout) bottomView.findViewById(R.id.valueView);
        TextView tv_rewardtips = (TextView) bottomView.findViewById(R.id.tv_rewardtips);
        // This local shadows the tv_coine field, and it is looked up in bottomView rather than in
        // the dialog.
        TextView tv_coine = (TextView) bottomView.findViewById(R.id.tv_coine);
        TextView tv_rewardunit = (TextView) bottomView.findViewById(R.id.tv_rewardunit);

        if (style == BusinessRewardTypeEnum.TIPS_PIC.getValue()) {//提示看图奖励view样式
            isBotViewStyle = false;
            tv_rewardtips.setText("\u83b7\u5f97\u770b\u56fe\u731c\u6210\u8bed\u63d0\u793a ");
            tv_coine.setText("+" + getAdsInputObj().getIncomeValue().toString());
            tv_rewardunit.setText("");
            ll.setVisibility(View.INVISIBLE);
        } else if (style == BusinessRewardTypeEnum.DISTURB.getValue()) {//去干扰
            isBotViewStyle = false;
            tv_rewardtips.setText("\u83b7\u5f97\u770b\u56fe\u731c\u6210\u8bed\u53bb\u5e72\u6270 ");
            tv_coine.setText("+" + getAdsInputObj().getIncomeValue().toString());
            tv_rewardunit.setText("");
            ll.setVisibility(View.INVISIBLE);
        } else if (style == BusinessRewardTypeEnum.TIPS.getValue()) {//看接龙成语提示
            isBotViewStyle = false;
            tv_rewardtips.setText("\u83b7\u5f97\u6210\u8bed\u63a5\u9f99\u63d0\u793a ");
            tv_coine.setText("+" + getAdsInputObj().getIncomeValue().toString());
            tv_rewardunit.setText("");
            ll.setVisibility(View.INVISIBLE);
        } else if (style == BusinessRewardTypeEnum.POWER.getValue()) {//体力
            isBotViewStyle = false;
            tv_rewardtips.setText("\u83b7\u5f97\u4f53\u529b ");
            tv_coine.setText("+" + getAdsInputObj().getIncomeValue().toString());
            tv_rewardunit.setText("");
            ll.setVisibility(View.INVISIBLE);
        }
    }
}
