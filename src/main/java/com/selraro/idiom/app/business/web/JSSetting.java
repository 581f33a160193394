/*
 * Holds one shared string constant naming a JavaScript callback method.
 */
package com.selraro.idiom.app.business.web;

public class JSSetting {
    public static final String JS_METHOD_CALLBACK = "appcallback";
}
