/*
 * Serializable chapter data: the idiom list plus extra start data.
 */
package com.selraro.idiom.app.business.game.entity

import java.io.Serializable

class GameChapterBean : Serializable {
    var idioms: MutableList<IdiomChapterBean>? = null
    var exBean: GameStartExBean? = null
}
