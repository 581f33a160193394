/*
 * Holds one coin record row: a name, a coin count and a time string, all nullable.
 */
package com.selraro.idiom.app.business.wallet.entity

import com.selraro.idiom.app.base.BaseObj

class CoinRecordObj : BaseObj() {
    var name: String? = null
    var num: Int? = null
    var time: String? = null
}
