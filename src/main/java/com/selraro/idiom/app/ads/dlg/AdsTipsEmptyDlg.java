/*
 * Shows a single-layout dialog telling the user their tips are used up and offering a reward video
 * to get more. The constructor sets the icon and default message. getAdsInputObj sets the
 * TIPS_VIDEO scene and refreshes the reward amount from AdsConfigManager's latest config for that
 * scene. onCreate fills the views from those values and shows the video button only when ads are
 * enabled. The video button calls the base loadRewardVideo and close dismisses the dialog, each
 * recording an analytics event.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads2.AdsSettings;
import app.database.AdsConfigManager;
import app.util.StringUtils;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

/**
 * 提示用完时鼓励看广告弹框
 */
public class AdsTipsEmptyDlg extends AdsRewardCoineBaseDlg {

    public AdsInputObj adsInputObj = new AdsInputObj();

    //广告接口需要 穿
    public TTAdNative mTTAdNative;

    /**
     * The tips text is read only in onCreate, which runs on the first show. setTips after that
     * does not change the displayed text.
     */
    public String mTips;


    public AdsTipsEmptyDlg(@NonNull BaseAct context, TTAdNative mTTAdNative) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        // The icon id is set here so onCreate's non-zero check replaces the layout icon with
        // ic_no_tips.
        adsInputObj.setIcResId(R.mipmap.ic_no_tips);
        mTips = context.getResources().getString(R.string.no_tips);
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        AppScenRewardEnum appScenRewardEnum = AppScenRewardEnum.TIPS_VIDEO;
        AdsConfigBean latest = AdsConfigManager.getInstance(context).getLatestByScene(appScenRewardEnum);
        // Without a config for TIPS_VIDEO (or with an empty code id) there is no reward amount, and
        // a video request ends in the load error. Otherwise the amount is refreshed on every call.
        adsInputObj.setAppScenRewardEnumVideo(appScenRewardEnum);
        if (latest == null || StringUtils.isEmpty(latest.getCodeId())) return adsInputObj;

        // When a later call finds no usable config it returns early, so the amount from an earlier
        // call stays on the object.
        adsInputObj.setAdditionalReward(latest.getRewardAmount());
        return adsInputObj;
    }


    public String getTips() {
        return mTips;
    }

    @Override
    public void initBaseLayout() {
        // Only the top layout is used; no bottom layout is attached.
        setContentView(getTopLayout());
    }

    public void setTips(String mTips) {
        this.mTips = mTips;
    }

    @Override
    public int getTopLayout() {
        return R.layout.dlg_tips_common;
    }

    @Override
    public void initView() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View closeView = findViewById(R.id.closeView);
        ImageView icon = (ImageView) findViewById(com.common.lib.R.id.icon);
        TextView tv_tips = (TextView) findViewById(R.id.tv_tips);
        TextView tv_reward = findViewById(R.id.tv_text);

        View getRewardView = findViewById(R.id.getRewardView);//视频获取
        boolean isAdsShow = AdsSettings.isAdsShown(context);
        getRewardView.setVisibility(isAdsShow ? View.VISIBLE : View.GONE);//广告开启时显示，否则隐藏


        // An id of 0 keeps the layout's own icon.
        if (getAdsInputObj().getIcResId() != 0) icon.setImageResource(getAdsInputObj().getIcResId());

        if (!StringUtils.isEmpty(mTips)) tv_tips.setText(mTips);

        // Example: a configured reward of 20 shows the get_tips_byreward text followed by "+20". A
        // null or 0 reward hides the line with INVISIBLE, which keeps its space in the layout.
        if (getAdsInputObj().getAdditionalReward() != null && getAdsInputObj().getAdditionalReward() != 0) {
            tv_reward.setText(context.getResources().getString(R.string.get_tips_byreward) + "+" + getAdsInputObj().getAdditionalReward());
        } else {
            tv_reward.setVisibility(View.INVISIBLE);
        }


        closeView.setOnClickListener((view) -> {
                    dismiss();
                    // 埋点：关闭按钮点击数
                    AnalyticsHelper.recordEvent(context, TrackingEvents.tipsPopupCloseButtonHome);
                }
        );

        //视频获取
        getRewardView.setVisibility(!AdsSettings.isAdsShown(context) ? View.GONE : View.VISIBLE);//广告开启时显示，否则隐藏
        getRewardView.setOnClickListener(v -> {
            loadRewardVideo();
            // 埋点：视频按钮点击数
            AnalyticsHelper.recordEvent(context, TrackingEvents.tipsPopupVideoButtonHome);
        });
    }

}
