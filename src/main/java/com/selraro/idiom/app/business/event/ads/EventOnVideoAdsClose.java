/*
 * Serializable event describing a closed video ad. The constructor fills the act, the verify flag,
 * the income and reward amounts, the scene enum and the ad id, and setMissionCode adds the mission
 * code afterwards as a chained call. toString gives a one-line summary that tolerates unset
 * amounts.
 */
package com.selraro.idiom.app.business.event.ads;

import androidx.annotation.NonNull;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;

import java.io.Serializable;

public class EventOnVideoAdsClose implements Serializable {

    public BaseAct act;

    public boolean rewardVerify;

    /**
     * Boxed so it can be null; toString prints a null value as 0.
     */
    public Integer incomeValue;

    /**
     * Also boxed and nullable, and toString prints it as 0 when null.
     */
    public Integer rewardAmount;

    /**
     * The constructor does not set this, so it stays null until setMissionCode is called.
     */
    public String missionCode;

    /**
     * 广告的参与位置
     */
    public AppScenRewardEnum appScenRewardEnumVideo;


    /**
     *广告ID
     */
    public long adsId;

    public EventOnVideoAdsClose(BaseAct act, boolean rewardVerify, Integer incomeValue, Integer rewardAmount, AppScenRewardEnum appScenRewardEnumVideo, long adsId) {
        this.act= act;
        this.rewardVerify = rewardVerify;
        this.incomeValue = incomeValue;
        this.rewardAmount = rewardAmount;
        this.appScenRewardEnumVideo = appScenRewardEnumVideo;
        this.adsId = adsId;
    }

    public BaseAct getAct() {
        return act;
    }

    public long getAdsId() {
        return adsId;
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

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public void setAct(BaseAct act) {
        this.act = act;
    }

    public void setAdsId(long adsId) {
        this.adsId = adsId;
    }

    public void setAppScenRewardEnumVideo(AppScenRewardEnum appScenRewardEnumVideo) {
        this.appScenRewardEnumVideo = appScenRewardEnumVideo;
    }

    public void setIncomeValue(Integer incomeValue) {
        this.incomeValue = incomeValue;
    }

    /**
     * Returns this, so it can be chained straight after the constructor, as in new
     * EventOnVideoAdsClose(...).setMissionCode(code), unlike the other setters, which return void.
     */
    public EventOnVideoAdsClose setMissionCode(String missionCode) {
        this.missionCode = missionCode;
        return this;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints each field except act and missionCode. For example, incomeValue null and
        // rewardAmount 5 give "incomeValue:0 rewardAmount:5".
        return "rewardVerify:" + rewardVerify + " incomeValue:" + (incomeValue == null ? 0 : incomeValue) + " rewardAmount:" + (rewardAmount == null ? 0 : rewardAmount) + " appScenRewardEnumVideo:" + appScenRewardEnumVideo + " adsId:" + adsId;
    }
}
