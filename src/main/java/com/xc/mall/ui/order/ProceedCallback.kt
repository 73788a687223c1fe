/*
 * Value callback that ignores the view it receives and tells the held permission request to
 * proceed with asking the system.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class ProceedCallback internal constructor(private val activity: OrderDetailActivity, private val callback: PermissionRequest) : ValueCallback2<View> {
    override fun accept(t: View) {
        callback.proceed()
    }
}
