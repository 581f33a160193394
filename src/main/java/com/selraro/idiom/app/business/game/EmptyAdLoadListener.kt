/*
 * Ad load listener that ignores both success and error, for callers that must pass a listener but
 * need no reaction.
 */
package com.selraro.idiom.app.business.game

import app.ads.cache.AdLoadListener
import com.selraro.idiom.app.ads.entity.AdsConfigBean

class EmptyAdLoadListener : AdLoadListener {
    override fun onAdLoadSucc(bean: AdsConfigBean?, getRewardType: Any?) {

    }

    override fun onAdLoadError(code: String?, msg: String?) {

    }
}
