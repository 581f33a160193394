/*
 * Carries the input for a rewarded video: a base value, a reward amount, the reward scenario and
 * an optional mission code. The only constructor assigns the value and the amount, so their field
 * defaults of 1 are replaced by whatever is passed, including null.
 */
package com.selraro.idiom.app.ads.entity;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseObj;

public class AdsVideoInputObj extends BaseObj {

    /** 阅读/浏览量/赠送金币 */
    public Integer incomeValue = 1;
    /** 触发广告场景枚举 */
    public AppScenRewardEnum appScenRewardEnumVideo;

    /**
     * Stays null until setMissionCode is called.
     */
    public String missionCode;


    public Integer rewardAmount = 1;

    public AdsVideoInputObj( Integer incomeValue, Integer rewardAmount, AppScenRewardEnum appScenRewardEnumVideo ) {
        this.incomeValue = incomeValue;
        this.rewardAmount = rewardAmount;
        this.appScenRewardEnumVideo = appScenRewardEnumVideo;
    }

    public AppScenRewardEnum getAppScenRewardEnumVideo() {
        return appScenRewardEnumVideo;
    }

    public Integer getIncomeValue() {
        return incomeValue;
    }

    public String getMissionCode() {
        return missionCode;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public void setAppScenRewardEnumVideo( AppScenRewardEnum appScenRewardEnumVideo ) {
        this.appScenRewardEnumVideo = appScenRewardEnumVideo;
    }

    public void setIncomeValue( Integer incomeValue ) {
        this.incomeValue = incomeValue;
    }

    /**
     * Returns this so the call can be chained onto construction, e.g. new AdsVideoInputObj(1, 1,
     * scene).setMissionCode(code).
     */
    public AdsVideoInputObj setMissionCode( String missionCode ) {
        this.missionCode = missionCode;
        return this;
    }

    /**
     * A null amount is stored as given; unboxing it later throws a NullPointerException.
     */
    public void setRewardAmount( Integer rewardAmount ) {
        this.rewardAmount = rewardAmount;
    }

}
