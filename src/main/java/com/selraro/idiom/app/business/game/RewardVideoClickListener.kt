/*
 * On click, loads the reward video of the dialog held in ref and ignores the load result;
 * ref.element must be set before the first click, or !! throws.
 */
package com.selraro.idiom.app.business.game

import android.view.View
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvBig
import kotlin.jvm.internal.Ref

/**
 * 视频观看广告点击事件
 * "Watch the video" Ad click event
 */
class RewardVideoClickListener(private val ref: Ref.ObjectRef<AdsCompleteGameRedEnvBig?>) : View.OnClickListener  {
    override fun onClick(v: View?) {
        ref.element!!.loadRewardVideo(EmptyAdLoadListener())
    }
}
