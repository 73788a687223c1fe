/*
 * Permission request for the rationale prompt that holds FeedBackActivity only weakly, so the
 * prompt does not keep the activity alive. Once the activity is collected, proceed and cancel do
 * nothing.
 */
package com.xc.mall.ui.home

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class WeakPermissionRequest(target: FeedBackActivity) : PermissionRequest {
    private val weakTarget: WeakReference<FeedBackActivity> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.apply {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }

    override fun cancel() {
        weakTarget.get()?.permissionDenied()
    }
}
