/*
 * Maps the numeric business reward type codes 1 to 5 to constants with a display label, and
 * exposes them through LabeledValue's getText and getValue.
 */
package com.selraro.idiom.app.ads.enumads;

import app.ads.model.LabeledValue;

public enum BusinessRewardTypeEnum implements LabeledValue {

    /** 金币 */
    COIN(1,"金币"),
    /** 体力 */
    POWER(2, "体力"),
    /** 提示(成语接龙) */
    TIPS(3, "提示(成语接龙)"),
    /** 提示(看图猜成语) */
    TIPS_PIC(4, "提示(看图猜成语)"),
    /** 去除干扰 */
    DISTURB(5, "去除干扰");

    /**
     * Searches values() in order; an unmatched code such as 0 or 6 falls back to COIN instead of
     * returning null.
     */
    public static BusinessRewardTypeEnum getValueByType( int type ) {
        BusinessRewardTypeEnum[] businessRewardTypeEnums = values();
        for ( BusinessRewardTypeEnum brte : businessRewardTypeEnums ) {
            if ( brte.getValue() == type ) {
                return brte;
            }
        }
        return COIN;
    }

    public String name;
    public int    value;

    BusinessRewardTypeEnum( int value, String name ) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }

    public void setName( String name ) {
        this.name = name;
    }

    /**
     * The value belongs to the single shared constant, so changing it also changes what
     * getValueByType matches.
     */
    public void setValue( int value ) {
        this.value = value;
    }
}
