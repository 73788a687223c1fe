package com.xc.mall.ui.home

import android.view.View
import com.xc.mall.util.ValueCallback2
import k.a.b_2

class PermissionProceedConsumer(private val activity: FeedBackActivity,
                                private val request: b_2)
    : ValueCallback2<View> {
    override fun accept(v: View?) {
        // The clicked view is ignored. Any call continues the held request.
        request.proceed()
    }
}
