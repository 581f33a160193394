/*
 * One selectable withdrawal amount, where newer is compared with NEWER_NO (0) or NEWER_YES (1).
 */
package com.selraro.idiom.app.business.withdraw.entity

import com.selraro.idiom.app.base.BaseObj

class AmountItemObj : BaseObj() {
    var amount: String? = null
    var newer: Int = 0

    companion object {
        val NEWER_NO = 0
        var NEWER_YES = 1
    }

}
