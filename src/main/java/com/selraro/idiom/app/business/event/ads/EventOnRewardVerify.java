/*
 * Serializable event holding a reward outcome. The AppScenRewardEnum scene and the verify flag
 * come from the constructor, while the amount and name start at 0 and null and are filled only
 * through their setters.
 */
package com.selraro.idiom.app.business.event.ads;

import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;

import java.io.Serializable;

public class EventOnRewardVerify implements Serializable {

    public int rewardAmount;

    public String rewardName;

    public boolean rewardVerify;

    public AppScenRewardEnum appScenRewardEnum;

    /**
     * Sets only the scene and the verify flag. Call setRewardAmount and setRewardName afterwards
     * if those values are needed; otherwise readers see 0 and null.
     */
    public EventOnRewardVerify(AppScenRewardEnum appScenRewardEnum, boolean rewardVerify) {
        this.appScenRewardEnum = appScenRewardEnum;
        this.rewardVerify = rewardVerify;
    }

    public AppScenRewardEnum getAppScenRewardEnum() {
        return appScenRewardEnum;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public void setAppScenRewardEnum(AppScenRewardEnum appScenRewardEnum) {
        this.appScenRewardEnum = appScenRewardEnum;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }
}
