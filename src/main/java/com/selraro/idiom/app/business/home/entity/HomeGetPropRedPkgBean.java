/*
 * Holds an int amount and a newReward string, with plain getters and setters and no checks.
 */
package com.selraro.idiom.app.business.home.entity;

import com.selraro.idiom.app.base.BaseObj;

public class HomeGetPropRedPkgBean extends BaseObj {
    public int amount;
    public String newReward;

    public int getAmount() {
        return amount;
    }

    public String getNewReward() {
        return newReward;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setNewReward(String newReward) {
        this.newReward = newReward;
    }
}
