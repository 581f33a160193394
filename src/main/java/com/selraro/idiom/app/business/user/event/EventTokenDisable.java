/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.selraro.idiom.app.business.user.event;

import java.io.Serializable;

public class EventTokenDisable implements Serializable {
}
