package com.xc.mall.ui.base

import android.view.View
import com.xc.mall.util.ValueCallback2
import k.a.b_2

internal class StoragePermissionCallback(private val activity: BaseH5UrlActivity<*>, private val request: b_2) : ValueCallback2<View> {

    override fun accept(t: View) {
        request.proceed()
    }
}
