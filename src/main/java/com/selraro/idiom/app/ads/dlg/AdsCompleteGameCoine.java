/*
 * Reward dialog that keeps the AdsInputObj it was given and hands it back as the ad request input;
 * it passes true as the superclass's third argument.
 */
package com.selraro.idiom.app.ads.dlg;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.base.BaseAct;

public class AdsCompleteGameCoine extends AdsRewardCoineBaseDlg {
    public TTAdNative mTTAdNative;
    public AdsInputObj adsInputObj;

    public AdsCompleteGameCoine(@NonNull BaseAct context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, true);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
    }

    @Override
    public AdsInputObj getAdsInputObj() {
        return adsInputObj;
    }


    /**
     * Replaces the input object; later ad loads use the new object because getAdsInputObj returns
     * this field.
     */
    public void setAdsInputObj(AdsInputObj adsInputObj) {
        this.adsInputObj = adsInputObj;
    }
}
