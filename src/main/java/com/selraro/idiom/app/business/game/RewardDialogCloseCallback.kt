/*
 * After the coin animation ends, marks the "gold_dlg" flag on the activity's event touch,
 * refreshes the user info shown in the coin power view and refreshes the reward state for the
 * completed game.
 */
package com.selraro.idiom.app.business.game

import com.selraro.idiom.app.R
import com.selraro.idiom.app.widget.view.CoinPowerView

/**
 * 金币动画播放完毕回调
 * Gold coin animation finished callback
 */
class RewardDialogCloseCallback(private val listener: GoldCloseListener) : CompletDetailActivity.CoinAnimCallback {
    override fun onAnimationEnd() {
        listener.activity.getEventTouch().markFlag("gold_dlg")
        val coinPowerView = listener.activity.findViewById<CoinPowerView>(R.id.coinPowerView)
        coinPowerView.refreshUserInfo()
        CompletDetailActivity.refreshRewardState(listener.activity, listener.complete)
    }
}
