/*
 * An activity that, on creation, requests one ad for the sign-in double reward scene and renders
 * it into its container with a fixed unified one-image layout. If loading fails, it shows a toast
 * with the error code and text instead.
 */
package com.selraro.idiom.app.adsgdt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.ads.cache.AdLoadListener;
import app.ads.cache.AdsLoader;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class  TestGdtActivity extends BaseAct {
    /**
     * Lets the anonymous listener below pass the activity to renderAd, since this inside that
     * listener refers to the listener itself.
     */
    public TestGdtActivity self=this;
    public RelativeLayout expressContainer;

    /**
     * Launches this activity from any context with an explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestGdtActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the container lookup, or findViewById finds nothing.
        setContentView(R.layout.activity_test_gdt);


        expressContainer = (RelativeLayout) this.findViewById(R.id.mExpressContainer);
        AdsInputObj adsInputObj = new AdsInputObj();
        adsInputObj.setAppScenRewardEnum(AppScenRewardEnum.SIGNIN_DOUBLE_AD);
        // Sends an income value of 100 together with the scene in the same request.
        adsInputObj.setIncomeValue(100);
        AdsLoader adsLoader = new AdsLoader();
        adsLoader.load(this, adsInputObj, new AdLoadListener() {
            @Override
            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object adOBj) {
                //广告加载成功后的回调
                AdsLoader.Companion.renderAd(self, expressContainer, adsConfigBean, adOBj, R.layout.layout_gdt_ads_unified_oneimage_1);
            }

            @Override
            public void onAdLoadError(String errorCode, String errorInfo) {
                //广告加载失败回调
                showCusToast("errorCode:" + errorCode + " errorInfo:" + errorInfo);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
