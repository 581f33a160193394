/*
 * Holds the startup configuration that AppStartupVM receives from the server: ad group and custom
 * ad settings, reward and exposure values, feature switches, an image and the phone monitor config
 * list.
 */
package com.selraro.idiom.app.business.appstartup

import com.selraro.idiom.app.ads.entity.AdsCustomBean
import com.selraro.idiom.app.ads.entity.AdsGroupBean
import com.selraro.idiom.app.base.BaseObj
import com.selraro.idiom.app.business.outrealize.entity.PhoneMonitorConfigBean

class AppStartupBean : BaseObj() {
    var advGroup: AdsGroupBean? = null
    var adsCustomBean: AdsCustomBean? = null
    var rewardNum: String? = null
    var exposureGap: Int = 0
    /**
     * These three switches start as true, so they stay on unless a value is assigned.
     */
    var oneKeyLogin: Boolean = true
    var ads: Boolean = true
    var adsVoice: Boolean = true
    var img: String? = null
    var phoneMonitorConfigList:List<PhoneMonitorConfigBean>? = null
    var gameChapterRedPkd:Int = 0
}
