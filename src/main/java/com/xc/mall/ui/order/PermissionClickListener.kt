/*
 * Adapts a PermissionRequest into a ValueCallback2 of View, so accepting any view resumes the
 * request by calling proceed().
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

class PermissionClickListener(private val activity: InviteAtyApplyActivity,
                              private val callback: PermissionRequest) : ValueCallback2<View> {
    override fun accept(view: View) = callback.proceed()
}
