/*
 * When the rationale dialog's cancel action fires, continues the pending storage permission
 * request; the clicked view is ignored.
 */
package com.xc.mall.ui.live.activity

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class RationaleCallback(
    private val activity: LivingTodoActivity,
    private val request: PermissionRequest
) :
    ValueCallback2<View> {
    override fun accept(t: View) {
        request.proceed()
    }
}
