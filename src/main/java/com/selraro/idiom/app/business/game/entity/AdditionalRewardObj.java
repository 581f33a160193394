/*
 * Reward record with a boxed count, amount and type code. The type field is meant to hold one of
 * the four TYPE_ constants declared beside it.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 额外奖励
 */
public class AdditionalRewardObj extends BaseObj {


    /**
     * 额外奖励数
     */
    public Integer additionalRewardNum;

    /**
     * 奖励数量
     */
    public Integer rewardAmount;

    /**
     * 奖励类型
     * 1：金币
     * 2：体力
     * 3：提示
     * 4：红包
     */
    public static final int TYPE_COINE = 1;
    public static final int TYPE_POWER = 2;
    public static final int TYPE_TIPS = 3;
    public static final int TYPE_REDENVEL = 4;
    /**
     * Boxed, so it is null until set. Comparing it with an int constant such as TYPE_POWER unboxes
     * it and throws NullPointerException when it is null.
     */
    public Integer type;

    public Integer getAdditionalRewardNum() {
        return additionalRewardNum;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public Integer getType() {
        return type;
    }

    public void setAdditionalRewardNum(Integer additionalRewardNum) {
        this.additionalRewardNum = additionalRewardNum;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setType(Integer type) {
        this.type = type;
    }



}
