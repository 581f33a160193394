/*
 * Enumerates user rights, each pairing a fixed numeric code with a Chinese display label that
 * LabeledValue callers read through getText and getValue.
 */
package com.selraro.idiom.app.business.user;

import app.ads.model.LabeledValue;

public enum UserRightEnum implements LabeledValue {
    DEFAULT(0, "默认"),
    UNLOCK_PROPS(1, "解锁道具"),
    RED_ENVELOPE_RAIN(2, "红包雨"),
    WITHDRAW(3, "提现"),
    CHAPTER(4, "成语接龙关卡"),
    PIC_CHAPTER(5, "看图猜成语关卡"),
    SIGN(6, "签到"),
    MISSION(7, "任务"),
    LOTTERY(8, "幸运抽奖"),
    CHAPTER_BOX_RED_PKG(9, "成语接龙进入关卡");


    @Override
    public String getText() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Public and non-final, so a write here changes what getText and getValue return for that
     * constant everywhere it is used.
     */
    public Integer value;
    public String name;

    UserRightEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }


}
