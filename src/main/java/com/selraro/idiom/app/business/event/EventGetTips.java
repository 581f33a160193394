package com.selraro.idiom.app.business.event;

import java.io.Serializable;

/**
 * Posted after a tips reward video is paid: the number of tips granted.
 */
public class EventGetTips implements Serializable {

    public Integer value;

    public EventGetTips(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
