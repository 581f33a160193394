/*
 * Holds one int reward amount, inviteeReward, read and written through its public field or the
 * plain getter and setter.
 */
package com.selraro.idiom.app.business.user.entity;

/**
 * 用户被邀请后,给我的奖励
 */
public class InviteAmountBean {
    public int inviteeReward;

    public int getInviteeReward() {
        return inviteeReward;
    }

    public void setInviteeReward(int inviteeReward) {
        this.inviteeReward = inviteeReward;
    }
}
