/*
 * Stops playback through the vendor activity's transport controls when called.
 */
package com.xc.mall.ui.home

import com.xc.mall.util.Callback

internal class VendorHomeCallback(private val activity: VendorHomeActivity) : Callback {
    override fun call() {
        activity.transportControls?.stop()
    }

}
