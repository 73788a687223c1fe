/*
 * Lets a rationale dialog resume the camera and storage request later, by asking the system again
 * with the same permissions and request code.
 */
package com.xc.mall.ui.order

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class PayWegooInfoPermissionRequest(target: PayWegooInfoActivity) : PermissionRequest {
    /**
     * The activity is held weakly so a pending request does not keep it alive. Once the activity
     * is collected, proceed does nothing.
     */
    private val activityRef: WeakReference<PayWegooInfoActivity> = WeakReference<PayWegooInfoActivity>(target)

    override fun proceed() {
        val target: PayWegooInfoActivity? = activityRef.get()
        if (target != null) {
            ActivityCompat.requestPermissions(target, PayWegooInfoPermissions.permissions, PayWegooInfoPermissions.requestCode)
        }
    }

    // Cancelling the request needs no action here.
    override fun cancel() {
    }
}
