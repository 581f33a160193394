/*
 * Event object pairing a BaseAct with an int value. Both fields are public and mutable, so the
 * getters and setters are only one way to read or replace them.
 */
package com.selraro.idiom.app.business.event;

import com.selraro.idiom.app.base.BaseAct;

import java.io.Serializable;

public class EventGetPower implements Serializable {


    public BaseAct act;

    public int value;

    /**
     * Stores both arguments as given, with no null or range check.
     */
    public EventGetPower(BaseAct act, int value) {
        this.act = act;
        this.value = value;
    }

    public BaseAct getAct() {
        return act;
    }

    public int getValue() {
        return value;
    }

    public void setAct(BaseAct act) {
        this.act = act;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
