/*
 * Holds a boxed tips count and a reward status kept as a String, so status checks compare text
 * such as "0" or "1" rather than numbers.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 提示信息Bean
 */
public class TipsBean extends BaseObj {

    /**
     * 提示次数
     */
    public Integer tips;

    /**
     * 0-没领取，1-已领取
     */
    public String tipsRewardStatus;

    public Integer getTips() {
        return tips;
    }

    /**
     * Returns the String as stored; compare it with equals, not ==.
     */
    public String getTipsRewardStatus() {
        return tipsRewardStatus;
    }

    public void setTips(Integer tips) {
        this.tips = tips;
    }

    public void setTipsRewardStatus(String tipsRewardStatus) {
        this.tipsRewardStatus = tipsRewardStatus;
    }
}
