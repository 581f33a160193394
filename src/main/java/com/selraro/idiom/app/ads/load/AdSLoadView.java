/*
 * A RelativeLayout that inflates an ad layout around a centered container and asks AdsLoader to
 * fetch an ad for a given reward scene. loadAd renders a successful result straight into that
 * container. loadAdWithCallback and loadAdForAct only pass both outcomes on to the caller's
 * listener. Every constructor ends in initView, so the container exists before any load call. The
 * first two load methods cast the view's context to BaseAct, so they need the view to be created
 * with such an activity.
 */
package com.selraro.idiom.app.ads.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.cache.AdLoadListener;
import app.ads.cache.AdsLoader;
import app.util.Logger;


import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

public class AdSLoadView extends RelativeLayout {
  public Context context = null;
  public RelativeLayout expressContainer;
  public AdSlot adSlot;
  /**
   * Defaults to 320. loadAd only logs this value, and no load method here passes it on to the
   * loader.
   */
  public float expressViewWidth = 320;
  public float expressViewHeight = 0;
  public TTNativeExpressAd expressAd;

  public AdSLoadView(Context context) {
    this(context, null, 0);
  }

  public AdSLoadView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdSLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Keeps the context for the later BaseAct casts, inflates layout_ads_view into this view, then
   * looks up mExpressContainer inside it.
   */
  public void initView(Context context) {
    this.context = context;
    View.inflate(context, R.layout.layout_ads_view, this);
    expressContainer = findViewById(R.id.mExpressContainer);
    expressContainer.setGravity(Gravity.CENTER);

  }

  /**
   * Builds input holding only the scene and renders the loaded ad into expressContainer, passing
   * -1 as the layout argument. The error branch does nothing, so a failed load leaves the
   * container as it was.
   */
  public void loadAd(TTAdNative ttAdNative, AppScenRewardEnum appScenRewardEnum) {
    AdsInputObj adsInputObj = new AdsInputObj();
    Logger.debug(Logger.TAG, "" + expressViewWidth);
    adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
    AdsLoader adsLoader = new AdsLoader();
    adsLoader.load((BaseAct) context, adsInputObj, new AdLoadListener() {

      @Override
      public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object adOBj) {
        AdsLoader.Companion.renderAd(((BaseAct) context), expressContainer, adsConfigBean, adOBj, -1);
      }

      @Override
      public void onAdLoadError(String errorCode, String errorInfo) {
      }

    });
  }

  /**
   * Loads the same way but renders nothing: both outcomes go unchanged to adLoadListener, which
   * must then place the ad itself, for example into getExpressContainer().
   */
  public void loadAdWithCallback(TTAdNative ttAdNative, AppScenRewardEnum appScenRewardEnum, AdLoadListener adLoadListener) {
    AdsInputObj adsInputObj = new AdsInputObj();
    adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
    AdsLoader adsLoader = new AdsLoader();
    adsLoader.load((BaseAct) context, adsInputObj, new AdLoadListener() {

      @Override
      public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object adOBj) {
        adLoadListener.onAdLoadSucc(adsConfigBean, adOBj);
      }

      @Override
      public void onAdLoadError(String errorCode, String errorInfo) {
        adLoadListener.onAdLoadError(errorCode, errorInfo);
      }

    });
  }

  /**
   * Same as loadAdWithCallback, but it loads against the given activity, so it also works when
   * this view's context is not a BaseAct.
   */
  public void loadAdForAct(BaseAct baseAct, TTAdNative ttAdNative, AppScenRewardEnum appScenRewardEnum, AdLoadListener adLoadListener) {
    AdsInputObj adsInputObj = new AdsInputObj();
    adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
    AdsLoader adsLoader = new AdsLoader();
    adsLoader.load(baseAct, adsInputObj, new AdLoadListener() {

      @Override
      public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object adOBj) {
        adLoadListener.onAdLoadSucc(adsConfigBean,adOBj);
      }

      @Override
      public void onAdLoadError(String errorCode, String errorInfo) {
        adLoadListener.onAdLoadError(errorCode, errorInfo);
      }

    });
  }


  public float getExpressViewWidth() {
    return expressViewWidth;
  }

  public void setExpressViewWidth(float expressViewWidth) {
    this.expressViewWidth = expressViewWidth;
  }

  public float getExpressViewHeight() {
    return expressViewHeight;
  }

  public void setExpressViewHeight(float expressViewHeight) {
    this.expressViewHeight = expressViewHeight;
  }

  public AdSlot getAdSlot() {
    return adSlot;
  }

  public void setAdSlot(AdSlot adSlot) {
    this.adSlot = adSlot;
  }

  public RelativeLayout getExpressContainer() {
    return expressContainer;
  }

  @Override
  public void onDetachedFromWindow() {
    // Logs the detachment, then lets RelativeLayout finish its own teardown.
    Logger.debug(AdSLoadView.class.getSimpleName(), "onDetachedFromWindow");
    super.onDetachedFromWindow();
  }
}
