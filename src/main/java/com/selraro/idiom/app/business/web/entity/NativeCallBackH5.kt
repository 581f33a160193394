/*
 * Wraps a native reply to the page, with method, error code, error text and a data object.
 */
package com.selraro.idiom.app.business.web.entity

import com.alibaba.fastjson.JSON

import java.io.Serializable

/**
 * 功能: native回调 给H5方法的包装类
 */
data class NativeCallBackH5(val method: String, val errorcode: String, val errorinfo: String, val data: NativeCallBackH5Obj) : Serializable {
    override fun toString(): String {
        // fastjson output makes string templates yield the JSON payload.
        return JSON.toJSONString(this);
    }
}
