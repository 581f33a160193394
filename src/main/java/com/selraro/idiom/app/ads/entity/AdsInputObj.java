/*
 * Collects the parameters for requesting and showing an ad: the base reward, an extra reward after
 * watching a video, the ad type, two scenario enums (one for the triggering scene, one for the
 * video reward), an icon resource and the size of a template view. Only the view width has a
 * non-zero default; every other field starts as null or 0.
 */
package com.selraro.idiom.app.ads.entity;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseObj;

public class AdsInputObj extends BaseObj {

    /** 阅读/浏览量/赠送金币 */
    public Integer incomeValue;

    /**
     * 看视频后奖励
     */
    public Integer additionalReward;

    /**
     *  广告类型
     */
    public int type;

    /** 触发广告场景枚举 */
    public AppScenRewardEnum appScenRewardEnum;

    /** 看视频后奖励 场景枚举 */
    public AppScenRewardEnum appScenRewardEnumVideo;

    /** 图标 */
    public int       icResId;


    /**
     * Width defaults to 320 when the caller does not set it.
     */
    public float expressViewWidth = 320;


    /**
     * Height starts at 0 unless set, unlike the width, which has a non-zero default.
     */
    public float expressViewHeight = 0;

    /**
     * Null unless set, since this is a wrapper field with no default.
     */
    public Integer getAdditionalReward() {
        return additionalReward;
    }

    public AppScenRewardEnum getAppScenRewardEnum() {
        return appScenRewardEnum;
    }

    public AppScenRewardEnum getAppScenRewardEnumVideo() {
        return appScenRewardEnumVideo;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public int getIcResId() {
        return icResId;
    }

    public Integer getIncomeValue() {
        return incomeValue;
    }

    /**
     * The type is an int, so an unset type reads as 0.
     */
    public int getType() {
        return type;
    }

    public void setAdditionalReward( Integer additionalReward ) {
        this.additionalReward = additionalReward;
    }

    public void setAppScenRewardEnum( AppScenRewardEnum appScenRewardEnum ) {
        this.appScenRewardEnum = appScenRewardEnum;
    }

    public void setAppScenRewardEnumVideo( AppScenRewardEnum appScenRewardEnumVideo ) {
        this.appScenRewardEnumVideo = appScenRewardEnumVideo;
    }

    public void setExpressViewHeight( float expressViewHeight ) {
        this.expressViewHeight = expressViewHeight;
    }

    public void setExpressViewWidth( float expressViewWidth ) {
        this.expressViewWidth = expressViewWidth;
    }

    public void setIcResId( int icResId ) {
        this.icResId = icResId;
    }

    public void setIncomeValue( Integer incomeValue ) {
        this.incomeValue = incomeValue;
    }

    public void setType( int type ) {
        this.type = type;
    }
}
