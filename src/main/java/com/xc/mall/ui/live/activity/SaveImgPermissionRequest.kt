/*
 * Permission request handed to the rationale dialog. Proceeding asks the system for storage access
 * under storageRequestCode, and the answer returns through onRequestPermissionsResultCheck;
 * cancelling does nothing.
 */
package com.xc.mall.ui.live.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class SaveImgPermissionRequest(target: LivingTodoActivity) : PermissionRequest {
    /**
     * Held weakly so that a pending dialog callback does not keep the activity alive; once the
     * activity is collected, proceed returns without requesting.
     */
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get() ?: return

        ActivityCompat.requestPermissions(activity,
                storagePermissions,
                storageRequestCode)
    }

    override fun cancel() {
    }
}
