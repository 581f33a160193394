/*
 * Sets view's width to parent's width scaled by scale/baseWidth; run it after parent is laid out,
 * since its width is 0 before that.
 */
package com.selraro.idiom.app.business.game

import android.view.View
import android.view.ViewGroup

class ScaleWidthRunnable(
    private val parent: View,
    private val baseWidth: Int,
    private val scale: Int,
    private val view: View
) : Runnable {
    override fun run() {
        // E.g. parent width 1080, baseWidth 720 and scale 100 give 1080 / 720 * 100 = 150.
        val newWidth: Float =
            parent.width.toFloat() / baseWidth * scale
        val lp: ViewGroup.LayoutParams = view.layoutParams
        lp.width = newWidth.toInt()
        view.layoutParams = lp
    }
}
