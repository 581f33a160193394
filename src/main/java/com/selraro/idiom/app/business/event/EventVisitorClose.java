/*
 * Serializable event with no fields, so its type alone carries the meaning.
 */
package com.selraro.idiom.app.business.event;

import java.io.Serializable;

public class EventVisitorClose implements Serializable {

    public EventVisitorClose() {
    }
}
