/*
 * Reward-coin dialog whose ad input comes from the caller. getAdsInputObj returns the object
 * passed to the constructor unchanged, so the base's views, countdown branch and ad slots are all
 * driven by it.
 */
package com.selraro.idiom.app.ads.dlg;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.base.BaseAct;

/**
 * 奖励金币弹出
 */
public class AdsRewardCoineDlg extends AdsRewardCoineBaseDlg {
    public TTAdNative mTTAdNative;
    public AdsInputObj adsInputObj;

    public AdsRewardCoineDlg(@NonNull BaseAct context, TTAdNative mTTAdNative, AdsInputObj adsInputObj) {
        super(context, mTTAdNative, false);
        this.mTTAdNative = mTTAdNative;
        this.adsInputObj = adsInputObj;
    }

    // ==============================Getter & Setter==============================

    @Override
    public AdsInputObj getAdsInputObj() {
        return adsInputObj;
    }
}
