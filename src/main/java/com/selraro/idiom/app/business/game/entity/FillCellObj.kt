/*
 * Serializable holder for one fill-area text, plus a flag for whether it is used.
 */
package com.selraro.idiom.app.business.game.entity

class FillCellObj : java.io.Serializable {
    var fillText: String? = null
    var isUsed: Boolean = false // 是否已经使用

    constructor() {}
    constructor(fillText: String?) {
        this.fillText = fillText
    }
}
