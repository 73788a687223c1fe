package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.ValueCallback2
import k.a.b_2

class PermissionProceedCallback(private val activity: MyInfoManageActivity, private val request: b_2) : ValueCallback2<View> {
    override fun accept(t: View?) {
        // Neither the view nor the activity is used; it only proceeds.
        request.proceed()
    }
}
