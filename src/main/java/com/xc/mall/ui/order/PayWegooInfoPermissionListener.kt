/*
 * When the rationale dialog is confirmed, continues the pending permission request by calling
 * proceed on the request it holds.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2 as ValueCallback
import permissions.dispatcher.PermissionRequest

class PayWegooInfoPermissionListener(
    private val activity: PayWegooInfoActivity,
    private val permissionRequest: PermissionRequest
) : ValueCallback<View> {
    override fun accept(unused: View) {
        permissionRequest.proceed()
    }
}
