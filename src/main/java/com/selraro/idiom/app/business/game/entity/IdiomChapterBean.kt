package com.selraro.idiom.app.business.game.entity

import app.config.ApiUrls
import java.io.Serializable

class IdiomChapterBean : Serializable {
    var id: Long? = null
    var idiom: String? = null  // 成语
    var idiomId: Long? = null  // 成语id
    var blank: String? = null  // 是否空白
    var description: String? = null  // 解释
    var direction: Int = DIRECTION_HOR  // 方向 0 水平，1 垂直
    var startPos: Int = 0  // 开始位置
    var chapterNum: Int? = null  // 属于第几关

    companion object {
        const val DIRECTION_HOR = 0
        const val DIRECTION_VER = 1

        const val IS_BLANK = 0

        /**
         * Horizontal cells step by one per character; vertical cells step by ApiUrls.BOARD_SIDE
         * per character. Horizontal example: startPos 10, textIndex 2 gives 12.
         */
        fun getRealPos(item: IdiomChapterBean, textIndex: Int): Int {
            return item.startPos + (if (item.direction == DIRECTION_HOR) textIndex else {
                textIndex * ApiUrls.BOARD_SIDE
            })
        }
    }

}
