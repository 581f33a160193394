/*
 * Holds string constants for the H5-to-native bridge: JSON_KEY_* are message field names and M_*
 * are method names the page sends. All of them are var, so any code may reassign them.
 */
package com.selraro.idiom.app.business.web.entity

import java.io.Serializable

/**
 * 功能: 1.在本model 声明一些 H5到native 的方法名常量方便使用
 */
data class H5WakeNative(val method: String) : Serializable {


    companion object {

        /**
         * These match NativeCallBackH5's property names.
         */
        var JSON_KEY_METHOD = "method"
        var JSON_KEY_ID = "id"
        var JSON_KEY_DATA = "data"
        var JSON_KEY_ERRORCODE = "errorcode"
        var JSON_KEY_ERRORINFO = "errorinfo"
        var JSON_KEY_QR = "qr"

        /**
         * 功能: 意见反馈
         */
        var M_FEEDBACK = "feedback"
        var M_LOGOFFCANCEL = "logoffcancel"//取消注销
        var M_LOGOFF = "logoff"//注销
        var M_CLOSE = "close"//关闭页面
        var M_INVITE_SHARE = "invite"//分享
        var M_PLAY_DRAW = "playDraw"//去答题
        var M_CLOSE_PLAY = "closePlay"//结束答题

    }

}
