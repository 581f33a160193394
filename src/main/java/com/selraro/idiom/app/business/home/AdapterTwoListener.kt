/*
 * Writes the debug marker "adapter_two" each time onDoorMenAnimEnd is called.
 */
package com.selraro.idiom.app.business.home

import app.retainer.ui.RetainerAdapter
import app.util.Logger

class AdapterTwoListener : RetainerAdapter.DoorMenAnimEndListener {

    override fun onDoorMenAnimEnd() {
        Logger.debug(Logger.TAG, "adapter_two")
    }
}
