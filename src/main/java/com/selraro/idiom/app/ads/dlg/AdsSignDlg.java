/*
 * Sign-in reward dialog that gives the base dialog its reward values, the sign icon and the
 * sign-in ad and video scenes, and records an analytics event whenever the rewarded video is
 * requested.
 */
package com.selraro.idiom.app.ads.dlg;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class AdsSignDlg extends AdsRewardCoineBaseDlg {

    public AdsInputObj adsInputObj = new AdsInputObj();
    public TTAdNative mTTAdNative;
    public AdsSignDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, Integer coinValue, Integer advalue) {
        super(context, mTTAdNative,true);
        this.mTTAdNative = mTTAdNative;
        // The coin and additional reward values go straight into adsInputObj; replacing it through
        // setAdsInputObj drops them unless the new object carries them.
        adsInputObj.setIncomeValue(coinValue);
        adsInputObj.setAdditionalReward(advalue);
    }




    @Override
    public boolean dismissClickBtn() {
        return false;
    }


    @Override
    public AdsInputObj getAdsInputObj() {
        // The icon and both scenes are written on every call, including into an object given
        // through setAdsInputObj.
        adsInputObj.setIcResId(R.mipmap.ic_dlg_sign);
        adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.SIGNIN_AD);
        adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.SIGNIN_VIDEO);
        return adsInputObj;

    }

    public void setAdsInputObj(AdsInputObj adsInputObj) {
        this.adsInputObj = adsInputObj;
    }

    @Override
    public void loadRewardVideo() {
        super.loadRewardVideo();

        // Recorded after the base method returns; nothing here checks whether the video loaded.
        AnalyticsHelper.recordEvent(context,"marketing+sign_in_popup+double_claim_click.");
    }
}
