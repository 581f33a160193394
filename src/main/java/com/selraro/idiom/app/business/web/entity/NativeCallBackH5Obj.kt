package com.selraro.idiom.app.business.web.entity

import java.io.Serializable

/**
 * 功能: native回调 给H5data 包装类
 */
data class NativeCallBackH5Obj(val json: String) : Serializable
