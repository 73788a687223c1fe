/*
 * Bridges the permission library's proceed and cancel calls to MyInfoManageActivity. It holds the
 * page only weakly, so either call reaches it only while it still exists.
 */
package com.xc.mall.ui.mine.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * 权限申请请求：持有页面的弱引用避免泄漏，继续时发起权限申请。
 */
class MyInfoPermissionCallback(
    target: MyInfoManageActivity
) : PermissionRequest {

    private val activityRef: WeakReference<MyInfoManageActivity> = WeakReference(target)

    override fun proceed() {
        // If the page has already been collected, proceed returns without asking the system for
        // permissions.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode
        )
    }

    override fun cancel() {
        activityRef.get()?.permissionDenied()
    }
}
