/*
 * Confirm action for the storage rationale dialog: accepting goes on with the pending permission
 * request through request.proceed.
 */
package com.xc.mall.ui.base

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

internal class StoragePermissionCallback(private val activity: BaseH5UrlActivity<*>, private val request: PermissionRequest) : ValueCallback2<View> {

    override fun accept(t: View) {
        request.proceed()
    }
}
