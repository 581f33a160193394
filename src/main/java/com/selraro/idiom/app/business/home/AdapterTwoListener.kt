package com.selraro.idiom.app.business.home

import app.retainer.ui.RetainerAdapter
import app.util.LogUtils

/**
 * Only logs the "adapter_two" tag when the door animation ends.
 */
class AdapterTwoListener : RetainerAdapter.DoorMenAnimEndListener {

    override fun onDoorMenAnimEnd() {
        LogUtils.d("adapter_two")
    }
}
