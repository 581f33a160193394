/*
 * A RelativeLayout that works like AdSLoadView but is built from layout_ads_view_custom; it holds
 * a centered container and fetches ads through AdsLoader for a reward scene. loadAd hands
 * expressViewWidth to the loader and renders the result into the container. loadAdWithCallback and
 * loadAdForAct forward both outcomes to the caller's listener without rendering. Every constructor
 * routes through initView, so the container is found before any load. loadAd and
 * loadAdWithCallback cast the view's context to BaseAct.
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

public class AdSLoadViewCustom extends RelativeLayout {
  public Context context = null;
  public RelativeLayout expressContainer;
  public AdSlot adSlot;
  /**
   * This is the width sent with each loadAd request and defaults to 320. To change it, call
   * setExpressViewWidth before loadAd. The callback variants do not send it.
   */
  public float expressViewWidth = 320;
  public float expressViewHeight = 0;
  public TTNativeExpressAd expressAd;

  public AdSLoadViewCustom(Context context) {
    this(context, null, 0);
  }

  public AdSLoadViewCustom(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdSLoadViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Keeps the context for later casts and inflates the custom layout into this view before finding
   * mExpressContainer.
   */
  public void initView(Context context) {
    this.context = context;
    View.inflate(context, R.layout.layout_ads_view_custom, this);
    expressContainer = findViewById(R.id.mExpressContainer);
    expressContainer.setGravity(Gravity.CENTER);

  }

  public void loadAd(TTAdNative ttAdNative, AppScenRewardEnum appScenRewardEnum) {
    AdsInputObj adsInputObj = new AdsInputObj();
    // Only this load method sends the width; the other two leave it unset on AdsInputObj.
    adsInputObj.setExpressViewWidth(expressViewWidth);
    adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
    AdsLoader adsLoader = new AdsLoader();
    adsLoader.load((BaseAct) context, adsInputObj, new AdLoadListener() {

      @Override
      public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object adOBj) {
        // Renders into this view's container with -1 as the layout argument. The error branch
        // below does nothing, so a failed load leaves the container unchanged.
        AdsLoader.Companion.renderAd(((BaseAct) context), expressContainer, adsConfigBean, adOBj, -1);
      }

      @Override
      public void onAdLoadError(String errorCode, String errorInfo) {
      }

    });
  }

  /**
   * Forwards success and error to the caller's listener unchanged and renders nothing, so placing
   * the ad is up to that listener.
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
   * Uses the given activity rather than the view's context, so it can be called when the view was
   * built with a plain Context.
   */
  public void loadAdForAct(BaseAct baseAct, TTAdNative ttAdNative, AppScenRewardEnum appScenRewardEnum, AdLoadListener adLoadListener) {
    AdsInputObj adsInputObj = new AdsInputObj();
    adsInputObj.setAppScenRewardEnum(appScenRewardEnum);
    AdsLoader adsLoader = new AdsLoader();
    adsLoader.load(baseAct, adsInputObj, new AdLoadListener() {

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
    Logger.debug(AdSLoadViewCustom.class.getSimpleName(), "onDetachedFromWindow");
    super.onDetachedFromWindow();
  }

}
