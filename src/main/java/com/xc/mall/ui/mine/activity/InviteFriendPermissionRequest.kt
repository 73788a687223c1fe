package com.xc.mall.ui.mine.activity

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import k.a.b_2

internal class InviteFriendPermissionRequest(target: InviteFriendActivity) : b_2 {

    /**
     * Held weakly, so proceed does nothing once the activity is collected.
     */
    private val weakTarget: WeakReference<InviteFriendActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, STORAGE, REQ_STORAGE)
    }
}
