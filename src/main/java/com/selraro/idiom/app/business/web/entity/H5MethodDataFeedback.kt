package com.selraro.idiom.app.business.web.entity

import java.io.Serializable

/**
 * 功能: 意见反馈 H5包装类
 */
data class H5MethodDataFeedback(val method: String, val data: FeedBackObj) : Serializable
