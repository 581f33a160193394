/*
 * Holds a tips text and the list of selectable amounts, both nullable.
 */
package com.selraro.idiom.app.business.withdraw.entity

import com.selraro.idiom.app.base.BaseObj

class WithdrawAmountObj : BaseObj() {
    var tips: String? = null
    var amountSet: MutableList<AmountItemObj>? = null
}
