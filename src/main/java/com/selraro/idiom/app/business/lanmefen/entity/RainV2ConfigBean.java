package com.selraro.idiom.app.business.lanmefen.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * Rain icon settings. A countdown of 0 makes the icon clickable at once. numRange and amountRange
 * are not parsed here; they go unchanged to LanmeFenActivity.
 */
public class RainV2ConfigBean extends BaseObj {
    /**
     * 倒计时，单位秒，至0时可以领取
     */
    public long redEnvelopeRainCountDown;
    /**
     * 每天红包雨的允许次数
     */
    public int redEnvelopeRainFreeTime;
    /**
     * 数量区间
     */
    public String numRange;
    /**
     * 金额比例
     */
    public String amountRange;

    public String getAmountRange() {
        return amountRange;
    }

    public String getNumRange() {
        return numRange;
    }

    public long getRedEnvelopeRainCountDown() {
        return redEnvelopeRainCountDown;
    }

    public int getRedEnvelopeRainFreeTime() {
        return redEnvelopeRainFreeTime;
    }

    public void setAmountRange(String amountRange) {
        this.amountRange = amountRange;
    }

    public void setNumRange(String numRange) {
        this.numRange = numRange;
    }

    public void setRedEnvelopeRainCountDown(long redEnvelopeRainCountDown) {
        this.redEnvelopeRainCountDown = redEnvelopeRainCountDown;
    }

    public void setRedEnvelopeRainFreeTime(int redEnvelopeRainFreeTime) {
        this.redEnvelopeRainFreeTime = redEnvelopeRainFreeTime;
    }

}
