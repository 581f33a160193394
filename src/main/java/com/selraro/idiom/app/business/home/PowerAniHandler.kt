/*
 * On each message, whatever its contents, looks up the home screen's ic_power view and passes it
 * to the dialog's powerAni4Home animation.
 */
package com.selraro.idiom.app.business.home

import android.os.Handler
import android.os.Message
import android.view.View
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg

class PowerAniHandler(private val dlg: AdsPowerEmptyDlg, private val act: HomeAct) : Handler() {
    override fun handleMessage(msg: Message?) {
        val icPower = act.context.findViewById<View>(R.id.ic_power)
        dlg.powerAni4Home(icPower)
    }

}
