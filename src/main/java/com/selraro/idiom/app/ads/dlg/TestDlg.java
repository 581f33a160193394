/*
 * Rewarded-coin dialog that uses the complete-game red-envelope scenes and a full-screen
 * transparent layout, with express ad loading turned off.
 */
package com.selraro.idiom.app.ads.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class TestDlg extends AdsRewardCoineBaseDlg {
    public AdsInputObj adsInputObj;
    public TTAdNative mTTAdNative;
    public TestDlg(@NonNull BaseAct act, TTAdNative ttAdNative, AdsInputObj adsInputObj) {
        super(act, ttAdNative, false);
        this.mTTAdNative = ttAdNative;
        this.adsInputObj = adsInputObj;

    }

    @Override
    public AdsInputObj getAdsInputObj() {
        // Overwrites both scenes on every call, replacing whatever the caller set; there is no
        // null fallback here, so the constructor argument must be non-null.
        adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_AD);
        adsInputObj.setAppScenRewardEnumVideo(AppScenRewardEnum.COMPLETE_GAME_REDENVELOPE_VIDEO);
        return adsInputObj;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_game_complete_redenv_big);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A match-parent layout after setContentView lets the transparent window cover the whole
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Empty override, so no express ad is requested for this dialog.
     */
    @Override
    public void loadExpressAd(TTAdNative ttAdNative) {
    }
}
