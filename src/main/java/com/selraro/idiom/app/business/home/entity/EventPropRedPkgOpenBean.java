/*
 * Carries one reward id, set once in the constructor and read back by getRewardId.
 */
package com.selraro.idiom.app.business.home.entity;

public class EventPropRedPkgOpenBean {
    public int rewardId;

    public EventPropRedPkgOpenBean(int rewardId) {
        this.rewardId = rewardId;
    }

    public int getRewardId() {
        return rewardId;
    }
}
