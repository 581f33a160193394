/*
 * One row of withdrawal history. status starts at -1 until it is set, and the companion object
 * holds the channel and order-status codes it is compared against.
 */
package com.selraro.idiom.app.business.withdraw.entity

import com.selraro.idiom.app.base.BaseObj

class WithdrawRecordObj : BaseObj() {
    var status: Int = -1
    var name: String? = null
    var cash: String? = null
    var time: String? = null
    var statusName: String? = null
    var remark: String? = null


    companion object {

        var CHANNEL_TYPE_WX = 0         //提现渠道为微信
        var STATUS_REJECT = 3           //提现订单状态：3：审核驳回
        var STATUS_SUCC = 4             //提现订单状态：4：审核通过，提现成功
        var STATUS_FAIL = 5             //提现订单状态：5：提现失败
    }
}
