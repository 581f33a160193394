/*
 * Shared click listener whose onClick ignores every click.
 */
package com.selraro.idiom.app.business.game

import android.view.View

object MainEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
