/*
 * When the gold reward dialog closes, plays the coin animation for the awarded gold and hands off
 * to RewardDialogCloseCallback, which reads activity and complete from here.
 */
package com.selraro.idiom.app.business.game

import com.selraro.idiom.app.ads.dlg.AdsRewardGoldDlg
import com.selraro.idiom.app.business.game.entity.GameCompleteObj

/**
 * 领取金币对话框关闭回调
 * Gold reward dialog close callback
 */
class GoldCloseListener(val activity: CompletDetailActivity, val complete: GameCompleteObj) : AdsRewardGoldDlg.OnGetGoldCloseListener {
    override fun onGetGoldClose(gold: Int) {
        activity.playCoinAnim(gold, RewardDialogCloseCallback(this))
    }
}
