/*
 * Holds the outcome of claiming a reward: an integer id, the amount, reward and local type codes
 * and a repeat count, plus three Object-typed fields. Every value is public and also reachable
 * through plain getters and setters, with no checks or derived values.
 */
package com.selraro.idiom.app.business.judge.entity;

/**
 * 领取奖励的bean
 */
public class JudgeGetRewardBean {

    /**
     * Declared as Object, like order and remark, so any value can be stored and readers must check
     * its runtime type before casting.
     */
    public Object sender;
    public int    id;
    public int    amount;
    public int    rewardType;
    public int    localType;
    public int    repeats;
    public Object order;
    public Object remark;

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public int getLocalType() {
        return localType;
    }

    public Object getOrder() {
        return order;
    }

    public Object getRemark() {
        return remark;
    }

    public int getRepeats() {
        return repeats;
    }

    public int getRewardType() {
        return rewardType;
    }

    public Object getSender() {
        return sender;
    }

    public void setAmount(int amount) {

        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }
}
