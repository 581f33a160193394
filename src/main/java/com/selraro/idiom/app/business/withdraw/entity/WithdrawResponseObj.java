/*
 * Plain data holder for a withdraw response: the amount kept as a string, an invite link, and two
 * invite counts. Each is exposed through a public field and matching getters and setters with no
 * checks.
 */
package com.selraro.idiom.app.business.withdraw.entity;

import com.selraro.idiom.app.base.BaseObj;

public class WithdrawResponseObj extends BaseObj {
    /**
     * Kept as text, so no numeric parsing or rounding happens here.
     */
    public String amount;
    public String inviteLink;
    public int inviteTotalNeed;
    public int invitedNum;

    public String getAmount() {
        return amount;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public int getInviteTotalNeed() {
        return inviteTotalNeed;
    }

    public int getInvitedNum() {
        return invitedNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setInviteTotalNeed(int inviteTotalNeed) {
        this.inviteTotalNeed = inviteTotalNeed;
    }

    public void setInvitedNum(int invitedNum) {
        this.invitedNum = invitedNum;
    }
}
