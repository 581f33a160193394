/*
 * Shows a reward-coin dialog for the chapter box red packet. The constructor stores the coin value
 * and extra reward in its own AdsInputObj with type 1. getAdsInputObj stamps the coin icon, the
 * chapter-box scenes and type 1 onto that object on every call. loadRewardVideo runs the base load
 * and then records an analytics event, and onCreate only changes the window background after the
 * base setup.
 */
package com.selraro.idiom.app.ads.dlg;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class AdsGameChapterBoxRedPkgDlg extends AdsRewardCoineBaseDlg {

    public TTAdNative mTTAdNative;
    /**
     * Default object that the constructor fills; setAdsInputObj can replace it.
     */
    public AdsInputObj adsInputObj = new AdsInputObj();



    public AdsGameChapterBoxRedPkgDlg(@NonNull BaseAct context, TTAdNative ttAdNative, Integer value, Integer additionalReward) {
        super(context,ttAdNative,true);
        this.mTTAdNative = ttAdNative;
        adsInputObj.setType(1);
        adsInputObj.setIncomeValue(value);
        adsInputObj.setAdditionalReward(additionalReward);

    }

    @Override
    public void doDismiss() {
        super.doDismiss();

    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Overwritten on every call, including on an object supplied through setAdsInputObj.
        adsInputObj.setIcResId(R.mipmap.ic_dlg_get_coine);
        adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.GAME_CHAPTER_BOX_RED_PKG_AD);
        adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.GAME_CHAPTER_BOX_RED_PKG_VIDEO);
        adsInputObj.setType(1);
        return adsInputObj;
    }

    @Override
    public void loadRewardVideo() {
        super.loadRewardVideo();
        // The event is recorded after the base load call returns.
        AnalyticsHelper.recordEvent(context, "home+how+button.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.black_60);


    }



    /**
     * A replacement object drops the value and additional reward set by the constructor unless it
     * carries its own, though getAdsInputObj still stamps the icon, scenes and type onto it.
     */
    public void setAdsInputObj(AdsInputObj adsInputObj) {
        this.adsInputObj = adsInputObj;
    }
}
