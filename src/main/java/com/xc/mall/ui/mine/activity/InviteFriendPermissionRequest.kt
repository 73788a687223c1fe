package com.xc.mall.ui.mine.activity

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Continues or cancels a pending storage-permission request for InviteFriendActivity, holding the
 * activity weakly. If the activity has been collected, proceed does nothing and cancel skips
 * onStorageDenied.
 */
internal class InviteFriendPermissionRequest(target: InviteFriendActivity) : PermissionRequest {

    private val weakTarget: WeakReference<InviteFriendActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, storagePermissions, saveImgRequestCode)
    }

    override fun cancel() {
        weakTarget.get()?.onStorageDenied()
    }
}
