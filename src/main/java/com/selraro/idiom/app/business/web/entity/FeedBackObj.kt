package com.selraro.idiom.app.business.web.entity

import java.io.Serializable

/**
 * 功能:H5 意见反馈类
 */
data class FeedBackObj(val item: String, val msg: String) : Serializable
