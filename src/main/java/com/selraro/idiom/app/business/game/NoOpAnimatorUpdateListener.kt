/*
 * Shared animator update listener that does nothing on each frame.
 */
package com.selraro.idiom.app.business.game

import android.animation.ValueAnimator

object NoOpAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {

    }
}
