/*
 * A pending storage-permission request that holds its activity only through a weak reference.
 * grant() saves the stored view, proceed() asks the system for PERMISSIONS under REQUEST_CODE, and
 * cancel() does nothing. If the activity has already been collected, grant and proceed do nothing.
 */
package com.xc.mall.ui.order

import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class SaveViewWithPermissionCheck(target: InviteAtyApplyActivity, private val view: View) : GrantableRequest {
    private val activityRef: WeakReference<InviteAtyApplyActivity> = WeakReference(target)

    override fun grant() {
        activityRef.get()?.saveImg(view)
    }

    override fun proceed() {
        activityRef.get()?.let { ActivityCompat.requestPermissions(it, PERMISSIONS, REQUEST_CODE) }
    }

    override fun cancel() {
    }
}
