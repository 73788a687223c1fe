package com.xc.mall.ui.base

import androidx.core.app.ActivityCompat
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter
import k.a.a_2
import java.lang.ref.WeakReference

internal class WeakPermissionRequest<P : BaseH5UrlPresenter>(target: BaseH5UrlActivity<P>, private val data: String) : a_2 {

    private val target = WeakReference(target)

    override fun proceed() {
        target.get()?.run {
            ActivityCompat.requestPermissions(this, permissions,
                    requestCode)
        }

    }


    override fun a() {
        target.get()?.doSaveImg(data)
    }


}
