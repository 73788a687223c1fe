/*
 * Value callback that ignores the View it receives and calls proceed() on the permission request
 * it holds.
 */
package com.xc.mall.ui.home

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class PermissionProceedConsumer(private val activity: FeedBackActivity,
                                private val request: PermissionRequest)
    : ValueCallback2<View> {
    override fun accept(v: View) {
        request.proceed()
    }
}
