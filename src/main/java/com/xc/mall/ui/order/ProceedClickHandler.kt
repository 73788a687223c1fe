/*
 * Callback that ignores the view it receives and calls proceed on the held PermissionRequest, so
 * the pending permission request continues.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class ProceedClickHandler(private val activity: OrderCodeActivity, private val chain: PermissionRequest) : ValueCallback2<View> {

    override fun accept(value: View) {
        chain.proceed()
    }
}
