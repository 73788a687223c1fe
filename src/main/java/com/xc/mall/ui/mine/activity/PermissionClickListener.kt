package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.ValueCallback2
import k.a.b_2

internal class PermissionClickListener constructor(private val activity: InviteFriendActivity
, private val request: b_2) : ValueCallback2<View> {
    /**
     * Any click proceeds with the pending request; the clicked view is ignored.
     */
    override fun onCall(data: View) {
        request.proceed()
    }

}
