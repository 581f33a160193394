/*
 * Holds one lottery record: an integer type, a name and a creation time kept as a string. The
 * constructor fills all three fields, and the public setters can change each one afterwards.
 */
package com.selraro.idiom.app.business.lottery.entity;

public class LotteryRecordBean {
    public LotteryRecordBean(int lotteryType, String name, String createTime) {
        this.lotteryType = lotteryType;
        this.name = name;
        this.createTime = createTime;
    }

    public int lotteryType;
    public String name;
    public String createTime;

    public int getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
