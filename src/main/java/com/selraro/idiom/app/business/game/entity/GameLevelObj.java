/*
 * Level result record whose fields are mostly boxed Integers, so any of them can be null when
 * unset. Getters return the stored value unchanged, except getForcedWatchStep and
 * getWithdrawCountDown, which unbox to int. withdrawExpireTime is a primitive long and defaults to
 * 0.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 关卡实体类
 */
public class GameLevelObj extends BaseObj {


    //关卡模式 1:普通模式 2:boss模式
    public Integer style;

    //当前关卡
    public Integer level;

    //获取的金币数
    public Integer gold;

    //消耗的体力
    public Integer health_cost;

    /**
     * Boxed, with no value set documented here; it is null until setRewardType is called.
     */
    public Integer rewardType;

    /**
     * 任务标识
     */
    public Integer missionFlag;

    /**
     * 提现倒计时(毫秒时间戳)
     */
    public long withdrawExpireTime;

    /**
     * 提现引导金额
     */
    public Integer withdrawGuideAmount;


    /**
     * 提现引导
     */
    public Integer withdrawGuide;


    /**
     * 提现机会步数
     */
    public Integer withdrawChanceStep;


    /**
     * 提现机会
     */
    public Integer withdrawChance;


    //累计红包
    public Integer red_num;

    //本次红包
    public Integer red_gold;

    /**
     * 关卡顶部倒计时信息
     */
    public Integer withdrawCountDown;

    /**
     * 本关卡需强制观看的步骤
     */
    public Integer forcedWatchStep;


    /**
     * 额外奖励数
     */
    public Integer additionalRewardNum;


    public Integer getAdditionalRewardNum() {
        return additionalRewardNum;
    }

    /**
     * Returns int from the Integer field, so it throws NullPointerException if forcedWatchStep was
     * never set. Read the field directly and check it for null when it may be absent.
     */
    public int getForcedWatchStep() {
        return forcedWatchStep;
    }

    public Integer getGold() {
        return gold;
    }

    public Integer getHealth_cost() {
        return health_cost;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getMissionFlag() {
        return missionFlag;
    }

    public Integer getRed_gold() {
        return red_gold;
    }

    public Integer getRed_num() {
        return red_num;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public Integer getStyle() {
        return style;
    }

    public Integer getWithdrawChance() {
        return withdrawChance;
    }

    public Integer getWithdrawChanceStep() {
        return withdrawChanceStep;
    }

    /**
     * Unboxes withdrawCountDown the same way and throws NullPointerException while it is null,
     * even though the setter accepts a null Integer.
     */
    public int getWithdrawCountDown() {
        return withdrawCountDown;
    }

    /**
     * A primitive long, so an unset value reads as 0 rather than null. Its field comment treats it
     * as a millisecond timestamp.
     */
    public long getWithdrawExpireTime() {
        return withdrawExpireTime;
    }

    public Integer getWithdrawGuide() {
        return withdrawGuide;
    }

    public Integer getWithdrawGuideAmount() {
        return withdrawGuideAmount;
    }

    public void setAdditionalRewardNum(Integer additionalRewardNum) {
        this.additionalRewardNum = additionalRewardNum;
    }

    /**
     * Accepts null, which later makes getForcedWatchStep throw.
     */
    public void setForcedWatchStep(Integer forcedWatchStep) {
        this.forcedWatchStep = forcedWatchStep;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setHealth_cost(Integer health_cost) {
        this.health_cost = health_cost;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMissionFlag(Integer missionFlag) {
        this.missionFlag = missionFlag;
    }

    public void setRed_gold(Integer red_gold) {
        this.red_gold = red_gold;
    }

    public void setRed_num(Integer red_num) {
        this.red_num = red_num;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setWithdrawChance(Integer withdrawChance) {
        this.withdrawChance = withdrawChance;
    }

    public void setWithdrawChanceStep(Integer withdrawChanceStep) {
        this.withdrawChanceStep = withdrawChanceStep;
    }

    /**
     * Likewise accepts null, which later makes getWithdrawCountDown throw.
     */
    public void setWithdrawCountDown(Integer withdrawCountDown) {
        this.withdrawCountDown = withdrawCountDown;
    }

    public void setWithdrawExpireTime(long withdrawExpireTime) {
        this.withdrawExpireTime = withdrawExpireTime;
    }

    public void setWithdrawGuide(Integer withdrawGuide) {
        this.withdrawGuide = withdrawGuide;
    }

    public void setWithdrawGuideAmount(Integer withdrawGuideAmount) {
        this.withdrawGuideAmount = withdrawGuideAmount;
    }
}
