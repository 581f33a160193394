/*
 * Empty marker type with no fields; only its class identifies the event.
 */
package com.selraro.idiom.app.business.web.event;

public class H5FeedBackEvent {
}
