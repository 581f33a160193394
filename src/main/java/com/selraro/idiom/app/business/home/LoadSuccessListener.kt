/*
 * Receives the overlay permission result and takes no action on either outcome.
 */
package com.selraro.idiom.app.business.home

import c.k.a.a.j.i.g.overlay.OverlayPermission

class LoadSuccessListener : OverlayPermission.OverlayPermissionCallback {
    override fun onSuccess() {

    }

    override fun onDenied() {

    }

}
