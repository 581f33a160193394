/*
 * Plain result holder with an error code, error text, an untyped data payload and a method name,
 * all set together by the constructor.
 */
package com.selraro.idiom.app.business.web.entity;

import com.selraro.idiom.app.base.BaseObj;

public class AndroidToJsBean extends BaseObj {
    public int errorCode;
    public String errorInfo;
    public Object data;

    public String method;

    public AndroidToJsBean(int errorCode, String errorInfo, Object data, String method) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.data = data;
        this.method = method;
    }
}
