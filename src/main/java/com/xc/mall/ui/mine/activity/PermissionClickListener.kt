/*
 * Click callback that continues a pending PermissionsDispatcher request when the view is tapped.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

internal class PermissionClickListener constructor(private val activity: InviteFriendActivity
, private val request: PermissionRequest) : ValueCallback2<View> {
    override fun accept(data: View) {
        request.proceed()
    }

}
