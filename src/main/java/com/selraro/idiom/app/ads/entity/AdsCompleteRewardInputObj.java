/*
 * Carries the input for completing an ad reward: the reward value, the scenario enum that
 * triggered the ad, and an optional icon resource id. Fields are public and also have getters and
 * setters, so both routes read and change the same state.
 */
package com.selraro.idiom.app.ads.entity;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseObj;

public class AdsCompleteRewardInputObj extends BaseObj {

    /** 阅读/浏览量/赠送金币 */
    public Integer incomeValue;

    /** 触发广告场景枚举 */
    public AppScenRewardEnum appScenRewardEnum;

    /** 图标 */
    public int       icResId;

    /**
     * Leaves icResId at 0, the int default; use the three-argument constructor when an icon is
     * needed.
     */
    public AdsCompleteRewardInputObj( Integer incomeValue, AppScenRewardEnum appScenRewardEnum ) {
        this.incomeValue = incomeValue;
        this.appScenRewardEnum = appScenRewardEnum;
    }

    public AppScenRewardEnum getAppScenRewardEnum() {
        return appScenRewardEnum;
    }

    public int getIcResId() {
        return icResId;
    }

    public Integer getIncomeValue() {
        return incomeValue;
    }

    public void setAppScenRewardEnum( AppScenRewardEnum appScenRewardEnum ) {
        this.appScenRewardEnum = appScenRewardEnum;
    }

    public void setIcResId( int icResId ) {
        this.icResId = icResId;
    }

    public void setIncomeValue( Integer incomeValue ) {
        this.incomeValue = incomeValue;
    }



    /**
     * Same as the two-argument constructor, but also stores the icon resource id.
     */
    public AdsCompleteRewardInputObj( Integer incomeValue, AppScenRewardEnum appScenRewardEnum, int icResId ) {
        this.incomeValue = incomeValue;
        this.appScenRewardEnum = appScenRewardEnum;
        this.icResId = icResId;
    }
}
