/*
 * Given to OrderCodeActivity's rationale dialog: proceed requests the helper's storage permission
 * with its request code, skipping the request if the activity is gone, and cancel does nothing.
 */
package com.xc.mall.ui.order

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SaveImgPermissionRequest(target: OrderCodeActivity) : PermissionRequest {
    /**
     * Held weakly so this request does not keep the activity alive.
     */
    private val weakTarget = WeakReference<OrderCodeActivity>(target)
    override fun proceed() {
        val activity = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(activity, StoragePermissionHelper.getStoragePermissions(), StoragePermissionHelper.getRequestCode())
    }

    override fun cancel() {
    }
}
