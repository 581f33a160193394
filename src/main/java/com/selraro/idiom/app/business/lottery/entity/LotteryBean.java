/*
 * Plain holder of six integer lottery values, each a public field with a matching getter and
 * setter. Nothing here checks or derives values, so reading or writing the fields directly has the
 * same effect as using the accessors; their meaning and ranges come from whatever code fills them.
 */
package com.selraro.idiom.app.business.lottery.entity;

public class LotteryBean {
    public int coinLotteryTime;
    public int freeLotteryTime;
    public int id;
    public int lock;
    public int type;
    public int value;

    public int getCoinLotteryTime() {
        return coinLotteryTime;
    }

    public void setCoinLotteryTime(int coinLotteryTime) {
        this.coinLotteryTime = coinLotteryTime;
    }

    public int getFreeLotteryTime() {
        return freeLotteryTime;
    }

    public void setFreeLotteryTime(int freeLotteryTime) {
        this.freeLotteryTime = freeLotteryTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
