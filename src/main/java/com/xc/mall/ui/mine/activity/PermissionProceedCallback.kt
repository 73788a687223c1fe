/*
 * Proceeds with the held permission request when accept is called, ignoring the view passed in.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class PermissionProceedCallback(private val activity: MyInfoManageActivity, private val request: PermissionRequest) : ValueCallback2<View> {
    override fun accept(t: View) {
        request.proceed()
    }
}
