package com.xc.mall.ui.mine.activity

import androidx.core.app.ActivityCompat
import k.a.b_2
import java.lang.ref.WeakReference

/**
 * 权限申请请求：持有页面的弱引用避免泄漏，继续时发起权限申请。
 */
class MyInfoPermissionCallback(
    target: MyInfoManageActivity
) : b_2 {

    private val activityRef: WeakReference<MyInfoManageActivity> = WeakReference(target)

    override fun proceed() {
        // If the page has already been collected, the request is dropped silently and not retried.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            PermissionHelper.getPermissions(),
            PermissionHelper.getRequestCode()
        )
    }
}
